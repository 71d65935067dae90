/*
 * Supplies the UcloudDao as a no-argument function, asking DB_CLOUD for it on each call.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.UcloudDao

object UcloudDaoProvider : () -> UcloudDao {
    override fun invoke(): UcloudDao {
        return DB_CLOUD.ucloudDao()
    }
}
