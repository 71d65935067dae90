package com.quaravex.prinevex.persistence.sqlitedb

// 联结表
data class CollectDirCrossRef(
    val collectId: String,
    val dirId: String,
)
