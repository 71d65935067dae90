/*
 * Describes a paged result's position, read and written as JSON through a generated Moshi adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cursor(
    val hasNext: Boolean,
    val size: Int,
    val page: Int,
) {
    companion object {
        /**
         * Starting value: page 0, size 0, and no next page.
         */
        fun empty() = Cursor(false, 0, 0)
    }
}
