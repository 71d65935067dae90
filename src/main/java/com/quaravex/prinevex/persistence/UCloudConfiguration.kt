/*
 * Describes one UCloud storage configuration, stored as a Room row in table_ucloud and serialized
 * by a Moshi-generated adapter. Its primary key defaults to a hash of both keys and both hosts.
 * The host property chooses the endpoint, and Region pairs display names with region ids.
 */
package com.quaravex.prinevex.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.hash

/**
 * create_time is left out of JSON, so parsing gives it the default 0.
 */
@Entity(tableName = "table_ucloud")
@JsonClass(generateAdapter = true)
data class UCloudConfiguration(
    @ColumnInfo(name = "public_key") val ucloudPublicKey: String = "",
    @ColumnInfo(name = "private_key") val ucloudPrivateKey: String = "",
    @ColumnInfo(name = "host") val ucloudHost: String = "",
    @ColumnInfo(name = "custom_host") val ucloudCustomHost: String = "",
    @Json(ignore = true) @ColumnInfo(name = "create_time") val ucloudCreateTime: Long = 0,
    @ColumnInfo(name = "is_check") val ucloudIsCheck: Boolean = false,
    @PrimaryKey @ColumnInfo(name = "id") val ucloudId: String = (ucloudPublicKey + ucloudPrivateKey + ucloudHost + ucloudCustomHost).hash(),
    @ColumnInfo(name = "alia") val ucloudAlia: String = "",
    @ColumnInfo(name = "save_path") val ucloudSavePath: String = "",
    @ColumnInfo(name = "save_paths") val ucloudSavePaths: String = "",
) {
    companion object {
        const val TAG = "UCloudConfiguration"
    }

    /**
     * A custom host, when not empty, takes the place of ucloudHost.
     */
    val host: String
        get() = ucloudCustomHost.ifEmpty { ucloudHost }


    /**
     * This hashes the same input as the default id. copy() keeps the old ucloudId, so after it
     * changes a key or host the ids differ until this result is passed in.
     */
    fun generateId(): String {
        return (ucloudPublicKey + ucloudPrivateKey + ucloudHost + ucloudCustomHost).hash()
    }

    /**
     * UCloud region: display name and region id.
     * @property simpleName String
     * @property id String
     * @constructor
     */
    enum class Region(
        val simpleName: String,
        val id: String,
    ) {
        // region 公有云
        Beijing("北京", "cn-bj"),
        HK("香港", "hk"),
        Guangzhou("广州", "cn-gd"),
        Shanghai2("上海2", "cn-sh2"),
        Singapore("新加坡", "sg"),
        Jakarta("雅加达", "idn-jakarta"),
        Nigeria("拉各斯", "afr-nigeria"),
        Dubai("迪拜", "uae-dubai"),
        Sng("胡志明市", "vn-sng"),
        Tp("台北", "tw-tp"),
        Mumbai("孟买", "ind-Mmumbai"),
        Ws("华盛顿", "us-ws"),
        Fra("法兰克福", "ge-fra"),
        Seoul("首尔", "kr-seoul"),
        Tokyo("东京", "jpn-tky"),
        Bkk("曼谷", "th-bkk"),
        // endregion 公有云
    }
}
