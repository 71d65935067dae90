/*
 * Holds an error's numeric code and message text, kept intact through shrinking and read by a
 * generated Moshi adapter.
 */
package com.quaravex.prinevex.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class BmobErrorBody(
  val code: Int,
  val error: String,
) {
  companion object {
    private const val TAG = "ErrorBody"
  }
}
