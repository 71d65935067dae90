/*
 * Suspends while CollectQueryHelper collects the DIY cloud list from DB_CLOUD, then passes the
 * result to DiyConfigurationRegistry.update.
 */
package unnamed

import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import unnamed.CollectQueryHelper

suspend fun initCompactCoroutine(){
    DiyConfigurationRegistry.update(
        CollectQueryHelper.collectQuery(
            DB_CLOUD.diyCloudDao().list
        )
    )
}
