/*
 * Keeps a loaded list of OpenLicenseModel items beside the request that produced it, and reduce
 * folds each new request state into both.
 */
package unnamed

import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class OpenLicenseState(
  val request: Resource2<List<OpenLicenseModel>> = Uninitialized,
  val list: List<OpenLicenseModel> = emptyList()
) : BaseState {

  /**
   * Any request whose value is null, such as Uninitialized, sets the list to empty.
   */
  fun reduce(request: Resource2<List<OpenLicenseModel>>) = when {
    // Without this branch, a Loading request would blank the items already shown.
    request is Loading && !list.isEmpty() -> {
      // Skip loading if there are already items
      copy()
    }
    else -> copy(
      request = request,
      list = request() ?: emptyList()
    )
  }
}
