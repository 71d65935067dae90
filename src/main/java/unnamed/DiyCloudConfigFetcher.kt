/*
 * Supplies Koin definition parameters holding one DIY cloud configuration for an upload task. Each
 * call reads the whole list from the cloud database again, so the result reflects the current
 * stored state.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class DiyCloudConfigFetcher(
    private val mainViewModel: MainViewModel,
    private val task: UploadTask,
) : () -> DefinitionParameters {
    override fun invoke(): DefinitionParameters {
        val configuration: DiyCloudConfiguration = (DB_CLOUD.diyCloudDao().getList().find {
            // With the default cloud in use, the registry's id is matched instead of the task's
            // cloudId. The first matching entry wins, and no match throws IllegalAccessException.
            it.id == if (mainViewModel.usesDefaultCloud()) DiyConfigurationRegistry.id else task.cloudId
        }) ?: throw IllegalAccessException("not fount id")
        return parametersOf(configuration)
    }
}
