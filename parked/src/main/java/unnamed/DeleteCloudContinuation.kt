/*
 * Invoking an instance clears the event log held by the given view model.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DeleteCloudContinuation(private val vm: MultiCloudViewModel) {

  suspend operator fun invoke(scope: CoroutineScope) {
    vm.clearEventLog()
  }
}
