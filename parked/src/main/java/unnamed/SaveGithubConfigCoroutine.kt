package unnamed

import com.quaravex.prinevex.persistence.GithubConfiguration
import kotlinx.coroutines.CoroutineScope

/** Saves the current GitHub configuration to the database and shared preferences. */
class SaveGithubConfigCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The configuration is read when the coroutine runs, not when this instance is created, so
        // later changes are saved.
        GithubConfiguration.writeToDbAndSp(asStoredConfig(GithubConfiguration.createCurrentConfig()))
    }
}
