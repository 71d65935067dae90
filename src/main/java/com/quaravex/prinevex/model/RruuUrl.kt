package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so callers must null-check each one. Where Json sets a name, renaming
 * the property leaves that name, e.g. "this" for rruu, unchanged.
 */
@JsonClass(generateAdapter = true)
data class RruuUrl(
    val distribute: String?,
    @Json(name = "this")
    val rruu: String?,
    val ali: String?,
    @Json(name = "Vim_Cn")
    val vimCn: String?,
    @Json(name = "SMMS")
    val smms: String?,
    @Json(name = "SouGou")
    val sougou: String?,
    @Json(name = "Qihoo")
    val qihoo: String?,
    @Json(name = "SuNing")
    val suning: String?,
    @Json(name = "juejin")
    val juejin: String?,
    @Json(name = "toutiao")
    val toutiao: String?,
    @Json(name = "BaiDu")
    val baidu: String?,
    @Json(name = "Huluxia")
    val huluxia: String?,
    @Json(name = "Imgbb")
    val imgbb: String?,
    @Json(name = "oos")
    val oos: String?,
    @Json(name = "Neteasy")
    val neteasy: String?,
    @Json(name = "niupic")
    val niupic: String?,
    @Json(name = "github")
    val github: String?,
    @Json(name = "xiaomi")
    val xiaomi: String?,
    @Json(name = "private")
    val `private`: RruuPrivate?
)
