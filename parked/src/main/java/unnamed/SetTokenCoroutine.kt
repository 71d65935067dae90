/*
 * Reads the token from the view model's token store and passes it to LskyRegistry when invoked.
 */
package unnamed

import com.quaravex.prinevex.persistence.LskyRegistry

class SetTokenCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        LskyRegistry
            .setToken(viewModel.tokenStore.loadToken())
    }
}
