/*
 * Supplies the upload-history DAO on demand; each invocation asks the global database handle for
 * it.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao

object UploadHistoryDaoProvider : Function0<UploadHistoryDao> {
  override fun invoke(): UploadHistoryDao {
    return DB_GLOBAL.uploadHistoryDao()
  }
}
