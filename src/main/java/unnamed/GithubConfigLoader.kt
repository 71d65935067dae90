package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlin.Function0
import org.koin.core.parameter.DefinitionParameters as ParameterSet
import org.koin.core.parameter.parametersOf

class GithubConfigLoader(private val viewModel: MainViewModel, private val task: UploadTask) :
    Function0<ParameterSet> {
    override fun invoke(): ParameterSet {
        // Throws IllegalAccessException with an empty message when no stored GitHub configuration
        // has the chosen id; usesDefaultCloud() is re-evaluated for every row scanned.
        return parametersOf(
            // Match either the registry's current GitHub config or the one the task was uploaded with
            DB_CLOUD.githubDao().githubList.firstOrNull { it: GithubConfiguration ->
                it.id == if (viewModel.usesDefaultCloud()) GithubRegistry.id else task.cloudId
            } ?: throw IllegalAccessException("")
        )
    }
}
