/*
 * Keeps Gitee configurations in table_gitee through Room, and addToDBAndSp also hands each checked
 * row to GiteeConfiguration.writeToSp inside the same transaction.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.quaravex.prinevex.persistence.GiteeConfiguration

@Dao
interface GiteeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(giteeConfiguration: GiteeConfiguration)

    @Query("DELETE FROM table_gitee")
    fun clear()

    @Query("SELECT * FROM table_gitee")
    fun getList(): List<GiteeConfiguration>

    @Query("DELETE FROM table_gitee where id=:configId")
    fun deleteById(configId: String)

    @Transaction
    fun addToDBAndSp(list: List<GiteeConfiguration>, clear: Boolean) {
        // When clear is true, the table is emptied first, so the list becomes the whole table;
        // when it is false, conflicting rows are replaced.
        if (clear) clear()

        list.forEach {
            add(it)
            if (it.isCheck) {
                GiteeConfiguration.writeToSp(it)
            }
        }
    }

    @Transaction
    fun check(configId: String) {
        // Only the row whose id equals configId stays checked.
        addToDBAndSp(getList().map {
            it.copy(
                isCheck = it.id == configId
            )
        }, false)
    }
}
