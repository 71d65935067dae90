package com.quaravex.prinevex.persistence

import unnamed.w90

/**
 * Cloud types are kept as one comma-separated string, not a list.
 */
@w90(generateAdapter = true)
data class RruuConfiguration(
    val token: String = "",
    val publicCloudType: String = "SouGou,ali,Qihoo,SuNing,juejin,Neteasy,toutiao,niupic,BaiDu,Huluxia,Imgbb,xiaomi,Catbox,github,sina,Qpic",
    val privateCloudType: String = "github",
    val folder: String = "HOME",
    val isCheckPrivateCloud: Boolean = false
)
