/*
 * Collects CoroutineResult emissions and passes UriListHolder payloads, with a new
 * DirectUploadTask, to the fragment's presenter.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

class PreuploadEventObserver(
    val flag: Boolean,
    val eventid: Lifecycle.State,
    val lifecycleOwner: LifecycleOwner,
    val uPfragment: UploadPreConfirmDialogFragment
) :
    FlowCollector<CoroutineResult<out Any?>?> {
    override suspend fun emit(it: CoroutineResult<out Any?>?) {
        // When flag is false every emission passes; otherwise the owner must be at least eventid,
        // e.g. STARTED admits RESUMED but not CREATED.
        if (!flag || lifecycleOwner.lifecycle.currentState.isAtLeast(eventid)) {
            it?.let {
                // Exact class match; nulls and other types are ignored.
                if (it.type == UriListHolder::class.java) {
                    val uriEvent = it.data as UriListHolder
                    UploadPreConfirmDialogFragment.getPresenterOf(uPfragment)
                        .handle(uriEvent, DirectUploadTask(uPfragment))
                }
            }
        }
    }
}
