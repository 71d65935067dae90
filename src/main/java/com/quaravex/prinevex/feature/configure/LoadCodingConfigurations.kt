/*
 * Loads the stored coding configurations as a list through the coding DAO of DB_CLOUD.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

/**
 * Get CodingConfigurations saved in SQLite
 */
suspend fun loadCodingConfigurations(): List<CodingConfiguration> {
    return DB_CLOUD.codingDao().getList()
}
