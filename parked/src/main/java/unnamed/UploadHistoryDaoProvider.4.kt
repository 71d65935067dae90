/*
 * Singleton zero-argument function: each invoke asks DB_GLOBAL for its upload history DAO, keeping
 * nothing cached here.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao

object UploadHistoryDaoProvider : LambdaBase<UploadHistoryDao>(0), Function0<UploadHistoryDao> {



    override fun invoke(): UploadHistoryDao {
        return DB_GLOBAL.uploadHistoryDao()
    }
}
