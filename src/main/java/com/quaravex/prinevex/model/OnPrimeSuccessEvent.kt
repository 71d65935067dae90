/*
 * Event with no fields, marked for generated Moshi serialization.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OnPrimeSuccessEvent {
    companion object
}
