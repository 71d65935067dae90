/*
 * Supplies the upload history DAO, fetching it from DB_GLOBAL on every call.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao

object UploadHistoryDaoHolder : () -> UploadHistoryDao by ({ DB_GLOBAL.uploadHistoryDao() })
