package unnamed

import com.quaravex.prinevex.persistence.GiteeConfiguration

/**
 * Suspends, so call from a coroutine; builds a fresh current config on each call.
 */
suspend fun CurrentConfigSaver() {
    // The second parameter of writeToDbAndSp keeps its default value
    GiteeConfiguration.writeToDbAndSp(
        ValueWrapper.wrap(GiteeConfiguration.createCurrentConfig())
    )
}
