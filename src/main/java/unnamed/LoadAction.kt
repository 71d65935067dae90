/*
 * Reducer that flips useCache, so applying it twice restores the original state.
 */
package unnamed

import unnamed.DebugCdkeyViewModel.ListState

object LoadAction {
    operator fun invoke(s: ListState): ListState {
        return s.copy(useCache = !s.useCache)
    }
}
