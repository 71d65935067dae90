/*
 * Returns a new list of three fixed body encoding names.
 */
package com.quaravex.prinevex.feature.configure

object DiyConfigureDialogContentTypes : () -> List<String> {
    override fun invoke(): List<String> {
        return listOf("form-data", "x-www-form-urlencoded", "json");
    }
}
