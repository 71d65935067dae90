/*
 * Stores collected entries, their directories and the links between them in three Room tables.
 * Inserts use REPLACE, an empty directory id means all entries rather than one directory, and
 * removing a directory deletes its entries before its links.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface CollectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCollectDir(collect: DBCollectDir)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCollectDir(vararg collectDir: DBCollectDir)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCollectCross(dirWith: CollectDirCrossRef)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCollect(collectDir: DBCollect)

    /**
     * Inserts the entry first, then the directory, then the link row; with a null directory the
     * entry is stored without any link.
     */
    fun addCollect(collect: DBCollect, dir: DBCollectDir?) {
        addCollect(collect)
        if (dir != null) {
            addCollectDir(dir)
            addCollectCross(CollectDirCrossRef(collect.id, dir.id))
        }
    }

    @Transaction
    @Query("SELECT * FROM table_collect_dir WHERE collect_dir_id = :id")
    fun getDirWithCollects(id: String): List<DirWithCollects>

    @Query("DELETE FROM table_collect where collect_id IN (SELECT collect_id FROM table_collect_dir_cross where collect_dir_id=:dirId)")
    fun deleteDirWithCollect(dirId: String)

    @Query("DELETE FROM table_collect_dir_cross where collect_dir_id=:dirId")
    fun deleteDirCrossRefs(dirId: String)

    @Query("DELETE FROM table_collect where collect_id=:collectId")
    fun deleteCollect(collectId: String)

    @Query("DELETE FROM table_collect_dir_cross where collect_id=:collectId and collect_dir_id=:dirId")
    fun deleteCollectFromDir(collectId: String, dirId: String)

    /**
     * An empty dirId deletes the entry row itself; otherwise only its link to that directory is
     * removed and the entry stays.
     */
    fun deleteCollect(collectId: String, dirId: String) {
        if (dirId.isEmpty()) {
            deleteCollect(collectId)
        } else {
            deleteCollectFromDir(collectId, dirId)
        }
    }

    @Query("DELETE FROM table_collect_dir where collect_dir_id=:dirId")
    fun deleteCollectDir(dirId: String)

    /**
     * If no directory has this name, the empty id is passed on. Entries must be deleted before the
     * links, since that delete finds them through the cross table.
     */
    fun deleteDirAndCollects(dirName: String) {
        val dir = getCollectDir(dirName)
        val dirId = dir?.id ?: ""
        deleteDirWithCollect(dirId)
        deleteDirCrossRefs(dirId)
        deleteCollectDir(dirId)
    }

    @Query("SELECT Count(*) FROM table_collect")
    fun getCollectSize(): Int

    @Query("SELECT Count(*) FROM table_collect_dir_cross WHERE collect_dir_id = :dirId")
    fun getCollectSizeInDir(dirId: String): Int



    /**
     * An empty dirId counts every entry; otherwise it counts the link rows for that directory.
     */
    fun getCollectSize(dirId: String): Int {
        return if (dirId.isEmpty()) {
            getCollectSize()
        } else {
            getCollectSizeInDir(dirId)
        }
    }

    @Query("SELECT Count(*) FROM table_collect_dir")
    fun getCollectDirSize(): Int

    @Query("SELECT * FROM table_collect_dir WHERE name = :name")
    fun getCollectDir(name:String):DBCollectDir?

    @Query("SELECT * FROM table_collect LIMIT :size offset :page*:size")
    fun getPagedCollect(page: Int, size: Int = 15): List<DBCollect>

    /**
     * Page is zero-based: page 2 with size 15 skips 30 rows and returns rows 31 to 45.
     */
    @Query("SELECT * FROM table_collect_dir LIMIT :size offset :page*:size")
    fun getPagedCollectDir(page: Int, size: Int = 15): List<DBCollectDir>

    @Query("SELECT * FROM table_collect WHERE collect_id = :id")
    fun getCollect(id: String): DBCollect
}
