/*
 * Room DAO for Coding configurations: besides plain queries it saves lists of configurations and
 * marks exactly one of them as checked, also passing the checked one to
 * CodingConfiguration.writeToSp.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quaravex.prinevex.persistence.CodingConfiguration

@Dao
interface CodingDao {

    /**
     * Clearing first turns the call into a full replace; without it the REPLACE insert only
     * overwrites rows with the same key and leaves the others in place.
     */
    fun addToDBAndSp(configurations: List<CodingConfiguration>, shouldDeleteDb: Boolean) {
        if (shouldDeleteDb) {
            clear()
        }
        configurations.forEach {
            this.add(it)
            if (it.isCheck) {
                CodingConfiguration.writeToSp(it)
            }
        }
    }

    fun check(id: String) {
        // With rows a, b, c and id b, only b gets isCheck true; if no row matches, all are
        // unchecked and nothing reaches writeToSp.
        val newList = getList().map { it.copy(isCheck = it.id == id) }
        addToDBAndSp(newList, false)
    }

    @Query("SELECT * FROM table_coding")
    fun getList(): List<CodingConfiguration>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(configuration: CodingConfiguration)

    @Query("DELETE FROM table_coding where id=:id")
    fun deleteById(id: String)

    @Query("DELETE FROM table_coding")
    fun clear()
}
