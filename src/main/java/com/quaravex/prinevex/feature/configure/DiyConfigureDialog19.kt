/*
 * Singleton function that returns a list holding the HTTP methods POST and PUT.
 */
package com.quaravex.prinevex.feature.configure

object DiyConfigureDialog19 : () -> List<String> {
    override fun invoke(): List<String> = listOf("POST", "PUT")
}
