/*
 * Groups a ViewStub with a ViewGroup and an integer position as read-only properties.
 */
package unnamed

import android.view.ViewGroup
import android.view.ViewStub

class ViewStubHolder(
    val viewGroup: ViewGroup,
    val viewStub: ViewStub,
    val position: Int,
)
