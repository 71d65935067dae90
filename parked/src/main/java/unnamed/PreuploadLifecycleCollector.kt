/*
 * Receives CoroutineResult values from a flow and passes each UriListHolder payload, together with
 * a new DirectUploadTask for the fragment, to the fragment's presenter. Null values and other
 * event classes are dropped without any effect.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

class PreuploadLifecycleCollector(
        val enabled:Boolean,
        val minState: Lifecycle.State,
        val owner:LifecycleOwner, val fragment:UploadPreConfirmDialogFragment) :
        FlowCollector<CoroutineResult?> {
    suspend override fun emit(value:CoroutineResult?) {
        // When gating is enabled, only handle preupload events while the owner is at least in minState
        if ((!enabled || owner.lifecycle.currentState.isAtLeast(minState))
                && value != null
                && value.eventClass == UriListHolder::class.java) {
            // The cast relies on the eventClass comparison above.
            val cv = value.payload as UriListHolder
            UploadPreConfirmDialogFragment.getPresenterOf(fragment).submit(cv, DirectUploadTask(
                    fragment))
        }
    }
}
