/*
 * Supplies Koin definition parameters holding the UCloud configuration for an upload task. It
 * re-reads the stored list on every invocation.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.UCloudRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class UCloudConfigFetcher(
    private val mainViewModel: MainViewModel,
    private val task: UploadTask,
) : () -> DefinitionParameters {
    override fun invoke(): DefinitionParameters {

        val configuration: UCloudConfiguration = (
            DB_CLOUD.ucloudDao().getList().find {
                // Compares ucloudId, not a row id: the registry's value when the default cloud is
                // used, otherwise the task's cloudId. The first match wins, and no match throws
                // IllegalAccessException with an empty message.
                it.ucloudId == if (mainViewModel.usesDefaultCloud()) UCloudRegistry.ucloudId else task.cloudId
            }
            ) ?: throw IllegalAccessException("")
        return parametersOf(configuration)
    }
}
