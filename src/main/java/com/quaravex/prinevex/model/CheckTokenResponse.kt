/*
 * Holds a msg string; isError is true for anything but "ok".
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckTokenResponse(val msg: String) {
  fun isError() = msg != "ok"
}
