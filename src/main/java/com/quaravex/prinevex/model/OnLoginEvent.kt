/*
 * Event payload holding one non-null user, marked for generated Moshi serialization.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnLoginEvent(
    val user: IHUser
) {
    companion object
}
