/*
 * Room access to table_ucloud rows, with helpers that write lists back and keep UCloudRegistry
 * updated with checked configurations.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.UCloudRegistry

@Dao
interface UcloudDao {
    @Query("delete from table_ucloud where id=:id")
    fun deleteById(id: String)

    @Query("select * from table_ucloud")
    fun getList(): List<UCloudConfiguration>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(bean: UCloudConfiguration)

    fun addToDBAndSp(list: List<UCloudConfiguration>, isResetDb: Boolean) {
        if (isResetDb) {
            // Without a reset, rows missing from the list stay in the table.
            clear()
        }
        list.forEach {
            add(it)
            if (it.ucloudIsCheck) {
                UCloudRegistry.update(it)
            }
        }
    }

    @Query("delete from table_ucloud")
    fun clear()

    /**
     * Rewrites every row with ucloudIsCheck true only where ucloudId equals selectedId. For
     * example, with ids a and b and selectedId b, only b is checked; if nothing matches, all rows
     * are unchecked.
     */
    fun check(selectedId: String) {
        val uCloudConfigurations = getList().map {
            it.copy(ucloudIsCheck = it.ucloudId == selectedId)
        }
        addToDBAndSp(uCloudConfigurations, false)
    }
}
