/*
 * Announcement data whose four properties all default, so AnnouncementJsonAdapter accepts JSON
 * that omits any of them.
 */
package com.quaravex.prinevex.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class Announcement(
    val show: Boolean = false,
    val title: String = "",
    val contents: List<String> = listOf(),
    val timestamp: String = ""
)
