/*
 * Reducer copying the list state with keyType replaced by the stored key.
 */
package unnamed

import unnamed.DebugCdkeyViewModel.ListState

class SetTypeAction(private val key: String) {
    operator fun invoke(s: ListState): ListState {
        return s.copy(keyType = key)
    }
}
