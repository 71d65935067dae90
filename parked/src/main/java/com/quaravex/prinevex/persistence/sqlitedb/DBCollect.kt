package com.quaravex.prinevex.persistence.sqlitedb

import com.quaravex.prinevex.model.Collect

data class DBCollect(
    val id: String,
    val url: String,
    val fileName: String,
    val path: String,
    val platform: String,
    val quality: String,
    val userId: String,
    val createTime: Long = System.currentTimeMillis(),
) {
    companion object {
        /**
         * createTime is copied from the model rather than left to its default, so the stored row
         * keeps the model's time, not the conversion time.
         */
        fun from(collect: Collect): DBCollect {
            return DBCollect(
                id = collect.id,
                url = collect.url,
                fileName = collect.fileName,
                path = collect.path,
                platform = collect.platform,
                quality = collect.quality,
                userId = collect.userId,
                createTime = collect.createTime
            )
        }
    }
}
