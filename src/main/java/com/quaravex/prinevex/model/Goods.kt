/*
 * Holds one record's type, prices, name, description and promotion text, mapped from JSON by
 * Moshi.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

/**
 * Moshi generates this adapter; JSON without originPrice or subDescription gets their constructor
 * defaults.
 */
@JsonClass(generateAdapter = true)
class Goods(
    val type: Int,
    val price: Int,
    @PropertyOption(name = "origin_price") val originPrice: Int = 0,
    @PropertyOption(name = "sub_description") val subDescription: String = "",
    val name: String,
    val promotion: String
)
