/*
 * Collects the given flow into a TabSelectionHandler built from the owner, lifecycle state and
 * fragment, and suspends until the flow completes or the calling coroutine is cancelled.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow

internal class LifecycleObserveCoroutine(private val flow: Flow<Any?>, private val owner: FragmentOwner,
    private val state: Lifecycle.State, private val fragment: ImageUploadFragment) {
    suspend operator fun invoke() = TabSelectionHandler(false, owner, state, fragment).let { collector -> flow.collect(collector) }
}
