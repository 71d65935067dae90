/*
 * Moshi JSON model with a generated adapter. Every field has a default, so the constructor needs
 * no arguments; both cloud types are comma-separated lists.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RruuConfiguration(
    val token: String = "",
    val publicCloudType: String = "SouGou,ali,Qihoo,SuNing,juejin,Neteasy,toutiao,niupic,BaiDu,Huluxia,Imgbb,xiaomi,Catbox,github,sina,Qpic",
    val privateCloudType: String = "github",
    val folder: String = "HOME",
    val isCheckPrivateCloud: Boolean = false
)
