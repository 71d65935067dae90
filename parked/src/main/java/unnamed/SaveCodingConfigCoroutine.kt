package unnamed

import com.quaravex.prinevex.persistence.CodingConfiguration
import kotlinx.coroutines.CoroutineScope

/** Saves the current Coding configuration to the database and shared preferences. */
class SaveCodingConfigCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The configuration is read when the coroutine runs, not when this instance is created, so
        // later changes are saved.
        CodingConfiguration.writeToDbAndSp(asStoredConfig(CodingConfiguration.createCurrentConfig()))
    }
}
