package com.quaravex.prinevex.model

import unnamed.s90
import unnamed.w90

/**
 * Every field is nullable, so callers must null-check each one. Where s90 sets a name, renaming
 * the property leaves that name, e.g. "this" for rruu, unchanged.
 */
@w90(generateAdapter = true)
data class RruuUrl(
    val distribute: String?,
    @s90(name = "this")
    val rruu: String?,
    val ali: String?,
    @s90(name = "Vim_Cn")
    val vimCn: String?,
    @s90(name = "SMMS")
    val smms: String?,
    @s90(name = "SouGou")
    val sougou: String?,
    @s90(name = "Qihoo")
    val qihoo: String?,
    @s90(name = "SuNing")
    val suning: String?,
    @s90(name = "juejin")
    val juejin: String?,
    @s90(name = "toutiao")
    val toutiao: String?,
    @s90(name = "BaiDu")
    val baidu: String?,
    @s90(name = "Huluxia")
    val huluxia: String?,
    @s90(name = "Imgbb")
    val imgbb: String?,
    @s90(name = "oos")
    val oos: String?,
    @s90(name = "Neteasy")
    val neteasy: String?,
    @s90(name = "niupic")
    val niupic: String?,
    @s90(name = "github")
    val github: String?,
    @s90(name = "xiaomi")
    val xiaomi: String?,
    @s90(name = "private")
    val `private`: RruuPrivate?
)
