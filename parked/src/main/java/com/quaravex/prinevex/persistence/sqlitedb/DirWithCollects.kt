package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Each dir gets every DBCollect whose dirCatalog equals its catalog, or an empty list if there are
 * none.
 */
data class DirWithCollects(
    @Embedded val dir: DBCollectDir,
    @Relation(
        parentColumn = "catalog",       //父表主键字段
        entityColumn = "dirCatalog"     //子表中的关联字段
    )
    val collects: List<DBCollect>
)
