/*
 * Hands out the global database's upload history DAO, fetched anew on every invoke rather than
 * held.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao

object UploadHistoryDaoProvider : () -> UploadHistoryDao {
    override fun invoke(): UploadHistoryDao {
        return DB_GLOBAL.uploadHistoryDao()
    }

}
