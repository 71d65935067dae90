/*
 * Stores custom cloud configurations in table_diy through Room and also passes each checked
 * configuration to DiyConfigurationRegistry. check() rewrites every row so that only the given id
 * is checked, then saves them through addToDBAndSp.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry

@Dao
interface DiyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(diyCloudConfiguration: DiyCloudConfiguration)

    @Query("DELETE FROM table_diy")
    fun clear()

    @Query("SELECT * FROM table_diy")
    fun getList(): List<DiyCloudConfiguration>

    @Query("DELETE FROM table_diy where id=:id")
    fun deleteById(id: String)

    @Transaction
    fun addToDBAndSp(list: List<DiyCloudConfiguration>, clear: Boolean) {
        if (clear) clear()
        list.forEach {
            add(it)
            if (it.isCheck) {
                DiyConfigurationRegistry.update(it)
            }
        }
    }

    @Transaction
    fun check(configId: String) {
        // With ids A and B, check("B") writes A unchecked and B checked, and only B goes to the
        // registry; an unknown id unchecks every row and registers nothing.
        addToDBAndSp(getList().map {
            it.copy(
                isCheck = it.id == configId
            )
        }, false)
    }
}
