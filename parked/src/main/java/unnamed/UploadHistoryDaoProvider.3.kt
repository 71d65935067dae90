/*
 * Singleton supplier that returns the upload history DAO from DB_GLOBAL each time it is invoked.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao

object UploadHistoryDaoProvider : ()-> UploadHistoryDao {
    override fun invoke(): UploadHistoryDao {
        return DB_GLOBAL.uploadHistoryDao()
    }
}
