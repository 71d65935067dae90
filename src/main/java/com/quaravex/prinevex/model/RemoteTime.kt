/*
 * Holds a datetime string and an Int timestamp. Moshi generates its JSON adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTime(
    val datetime: String,
    val timestamp: Int
)
