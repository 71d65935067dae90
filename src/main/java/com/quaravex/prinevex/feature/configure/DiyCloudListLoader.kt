/*
 * Suspends while the diyCloudDao on DB_CLOUD fetches its list of DiyCloudConfiguration entries,
 * and returns that list as is.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

class DiyCloudListLoader {
    suspend fun load(): List<DiyCloudConfiguration> {
        return DB_CLOUD.diyCloudDao().getList()
    }
}
