/*
 * Returns a copy of the page state with every entry matching the directory's id removed, leaving
 * the original list unmodified.
 */
package unnamed

import com.quaravex.prinevex.model.CollectDir

internal class DirExcludingMapper(
    private val dir: CollectDir
) : (CollectPage) -> CollectPage {
    override fun invoke(state: CollectPage): CollectPage {
        val newPages = state.pages.toMutableList()
        newPages.removeAll { item ->
            item.id == dir.id
        }
        return state.copy(pages = newPages)
    }
}
