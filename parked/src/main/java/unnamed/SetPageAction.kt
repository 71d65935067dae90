/*
 * Reducer returning a copy of the list state with the stored page set.
 */
package unnamed

import unnamed.KeyListViewModel.ListState

class SetPageAction(private val page: Int) {
    operator fun invoke(s: ListState): ListState {
        return s.copy(page = page)
    }
}
