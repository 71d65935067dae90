/*
 * Pairs a list's first visible position with a Rect for Moshi JSON.
 */
package com.quaravex.prinevex.model

import android.graphics.Rect
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListLocation(var firstVisiblePosition: Int = -1, val rect: Rect = Rect()) {
    companion object
}
