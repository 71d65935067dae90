/*
 * Holds an optional RruuUrl; Moshi generates its JSON adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RruuData(
  val url: RruuUrl?
)
