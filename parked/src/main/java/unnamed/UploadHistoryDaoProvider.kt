/*
 * Supplies the global database's upload history DAO as a no-argument function, fetched per call.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao

object UploadHistoryDaoProvider : () -> UploadHistoryDao {
    override fun invoke(): UploadHistoryDao = DB_GLOBAL.uploadHistoryDao()
}
