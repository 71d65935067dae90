package unnamed

import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

class DiyConfigInitializer {

    fun initialize() {
        // Spin until the DIY cloud table has at least one entry
        while (DB_CLOUD.diyCloudDao().list.isEmpty()) {
        }
        // The list is read again here, after the loop found it non-empty.
        DiyConfigurationRegistry.update(DB_CLOUD.diyCloudDao().list.collect())
    }
}
