/*
 * Holds seven nullable strings under fixed keys; each field carries a PropertyOption whose name
 * matches its own.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

/**
 * Moshi generates this class's JSON adapter, and any of the seven values may be null.
 */
@JsonClass(generateAdapter = true)
data class RruuPrivate(
    @PropertyOption(name = "qiniu")
    val qiniu: String?,
    @PropertyOption(name = "oos")
    val oos: String?,
    @PropertyOption(name = "cos")
    val cos: String?,
    @PropertyOption(name = "ufile")
    val ufile: String?,
    @PropertyOption(name = "ftp")
    val ftp: String?,
    @PropertyOption(name = "upyun")
    val upyun: String?,
    @PropertyOption(name = "zzidc")
    val zzidc: String?
)
