package unnamed

import androidx.lifecycle.ViewModel

/** The search keyword the activity's pages share; the host list clears it when it closes. */
class SearchViewModel : ViewModel() {
    private val state = SearchState()

    fun searchState() = state

    class SearchState {
        var keyword = ""
            @JvmName("assignKeyword") private set

        fun setKeyword(value: String) {
            keyword = value
        }
    }
}
