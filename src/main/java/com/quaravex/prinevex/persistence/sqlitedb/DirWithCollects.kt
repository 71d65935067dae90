/*
 * Loads a DBCollectDir with all its DBCollect rows, which Room resolves through CollectDirCrossRef
 * join rows as a many-to-many link.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class DirWithCollects(
    @Embedded val dir: DBCollectDir,
    @Relation(
        parentColumn = "collect_dir_id",       //父表主键字段
        entityColumn = "collect_id",     //子表中的关联字段
        associateBy = Junction(CollectDirCrossRef::class)
    )
    val collects: List<DBCollect>
)
