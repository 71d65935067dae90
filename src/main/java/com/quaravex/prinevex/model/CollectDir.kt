/*
 * Models a collection directory that Moshi serializes and that can be rebuilt from a local
 * database row.
 */
package com.quaravex.prinevex.model

import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.squareup.moshi.JsonClass

/**
 * Defaults read UserRegistry.objectId at construction; the transient flags are left out of JSON
 * and default to false.
 */
@JsonClass(generateAdapter = true)
data class CollectDir(
    val objectId: String? = null,
    val user: BmobPointer = BmobPointer("_User", UserRegistry.objectId),
    val userId: String = UserRegistry.objectId,
    val name: String = "",
    val createTime: Long = System.currentTimeMillis(),

    /**for local*/
    @Transient
    val isDragging: Boolean = false,

    /**for local*/
    @Transient
    val isReorder: Boolean = false,
) {


    companion object {
        /**
         * Copies only name and createTime; objectId stays null and both user fields take the
         * current registry id.
         */
        fun fromDb(collectDir: DBCollectDir): CollectDir {
            return CollectDir(
                objectId = null,
                userId = UserRegistry.objectId,
                name = collectDir.name,
                createTime = collectDir.createTime
            )
        }
    }

}
