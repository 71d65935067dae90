/*
 * Finds the stored Gitee configuration an upload task refers to by matching the task's cloud id.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

class GiteeConfigLookup(private val task: UploadTask) {

    fun lookup(): GiteeConfiguration? {
        // Null when no id matches; with duplicate ids, the first in list order wins.
        return DB_CLOUD.giteeDao().getList().find { configuration -> configuration.id == task.cloudId }
    }
}
