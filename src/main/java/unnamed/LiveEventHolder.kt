package unnamed

import androidx.lifecycle.ViewModel

/** The collection container's page and selection: the toolbar's delete item shows while something is selected. */
class LiveEventHolder : ViewModel() {
    private val selected = mutableSetOf<String>()
    var currentPage = 0
        private set

    fun selectedCount() = selected.size

    fun clearSelection() = apply { selected.clear() }

    fun finish() = Unit

    fun setCurrentPage(position: Int) {
        currentPage = position
    }
}
