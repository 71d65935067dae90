/*
 * Wraps one required content string; AnnouncementItemJsonAdapter rejects JSON that lacks it.
 */
package com.quaravex.prinevex.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class AnnouncementItem(
    val content: String
)
