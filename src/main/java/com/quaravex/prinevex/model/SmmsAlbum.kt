package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

/**
 * SM.MS图片专辑数据模型
 */
@JsonClass(generateAdapter = true)
data class SmmsAlbum(
    val id: String = "",                             // 专辑ID
    val uid: String = "",                            // 用户ID
    val name: String = "",                           // 专辑名称
    val description: String = "",                    // 专辑描述
    @PropertyOption(name = "created_at") val createdAt: String = "", // 创建时间
    @PropertyOption(name = "updated_at") val updatedAt: String = "", // 更新时间
    @PropertyOption(name = "RequestId") val requestId: String = ""   // 请求ID
)
