/*
 * Keeps key-list paging, type and cache settings in a State copied on each change, and
 * observeState loads keys for a snapshot of that state on the IO dispatcher and sends them to a
 * channel.
 */
package unnamed

import com.quaravex.prinevex.model.CdKey

class KeyListViewModel(state: State) : BaseViewModel2<KeyListViewModel.State>(state) {
    private val repository: AppConfigRepository by ServiceLocator.inject(AppConfigRepository::class.java)
    private val actionChannel = ActionChannel()

    fun setLoading(useCache: Boolean) {
        // Skips setState when the flag is unchanged.
        withState { state ->
            if (state.useCache != useCache) {
                setState { copy(useCache = useCache) }
            }
        }
    }

    fun load() {
        setState { copy(page = page + 1) }
    }

    fun setPage(page: Int) {
        setState { copy(page = page) }
    }

    fun setType(type: String) {
        setState { copy(type = type) }
    }

    fun observeState() {
        withState { state ->
            launch(AppDispatchers.io()) {
                actionChannel.send(repository.loadKeys(state))
            }
        }
    }

    fun hasItemsAbove(size: Int): Boolean {
        // Strict comparison: 10 items with size 10 gives false.
        return repository.itemCount() > size
    }

    data class State(
        val type: String = "1",
        val page: Int = 0,
        val useCache: Boolean = false,
        val needKeySize: Int = 0,
        val list: List<CdKey> = emptyList(),
        val request: Resource2<List<CdKey>> = EmptyRequest
    ) : BaseState()
}
