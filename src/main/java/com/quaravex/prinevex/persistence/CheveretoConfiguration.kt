/*
 * Holds Chevereto host, key, user name, album ID and HTTPS flag, each defaulting to empty text or
 * false.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheveretoConfiguration(
    val cheveretoHost: String = "",
    val cheveretoIsHttps: Boolean = false,
    val cheveretoKey: String = "",
    val cheveretoUserName: String = "",
    val cheveretoAlbumId: String = "",
)
