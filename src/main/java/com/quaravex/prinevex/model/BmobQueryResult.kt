/*
 * Holds a query response: the list of results and a nullable count that defaults to zero.
 */
package com.quaravex.prinevex.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class BmobQueryResult<T>(
    val results: List<T>,
    val count: Int? = 0
) {
    companion object {
        private const val TAG = "BmobQueryResoult"
    }
}
