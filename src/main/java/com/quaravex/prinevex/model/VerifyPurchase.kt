/*
 * Carries one Long, expiryTimeMillis, mapped to JSON through a generated Moshi adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPurchase(val expiryTimeMillis: Long)
