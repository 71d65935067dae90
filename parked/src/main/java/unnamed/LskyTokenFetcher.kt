/*
 * Gets a token from the view model's lsky service; it must be called from a coroutine.
 */
package unnamed

class LskyTokenFetcher(private val mainViewModel: MainViewModel) {
    suspend fun fetchToken(): String = mainViewModel.lskyService().requestToken()
}
