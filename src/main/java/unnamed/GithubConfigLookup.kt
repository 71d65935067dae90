package unnamed

import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

// Returns the stored GitHub configuration whose id matches the view model's root id, or null.
suspend fun GithubConfigLookup(viewModel: FlowGithubViewModel): GithubConfiguration? {
    val githubList = DB_CLOUD.githubDao().githubList
    // The first matching id wins; any later stored entry with the same id is ignored.
    for (configuration in githubList) {
        if (configuration.id == viewModel.getRootId()) {
            return configuration
        }
    }
    return null
}
