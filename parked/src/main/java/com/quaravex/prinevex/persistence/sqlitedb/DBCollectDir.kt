package com.quaravex.prinevex.persistence.sqlitedb

import com.quaravex.prinevex.model.CollectDir
import unnamed.hash

data class DBCollectDir(
    val id: String = "",
    val name: String = "",
    val createTime: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * The id is the hash of the name, so equal names give the same id and renaming a directory
         * changes its id.
         */
        fun generateId(name: String) = name.hash()

        fun from(collect: CollectDir): DBCollectDir {
            return DBCollectDir(
                id = generateId(collect.name),
                name = collect.name,
                createTime = collect.createTime
            )
        }

        // The default directory is the one with an empty id
        fun isDefault(id: String) = id.isEmpty()
    }
}
