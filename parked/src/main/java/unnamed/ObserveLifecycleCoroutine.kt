package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Suspends the caller until owner is destroyed, or, when enabled, until toFlow completes or the
 * caller is cancelled.
 */
internal suspend fun <T> CollectBlock(
    enabled: Boolean,
    owner: LifecycleOwner,
    order: Lifecycle.State,
    toFlow: Flow<T>,
    collectorOwner: LifecycleOwner,
    fragment: HomeFragment,
) {
    if (!enabled) {
        // Restart collection each time the owner reaches the given state
        owner.repeatOnLifecycle(order) {
            toFlow.collect {
                fragment.output(it)
            }
        }
    } else {
        // Collect directly, without lifecycle-bound restarts
        toFlow.collect {
            fragment.output(it)
        }
    }
}
