/*
 * Property-less event whose annotation asks Moshi codegen for its adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OnTokenExpiredEvent {
    companion object
}
