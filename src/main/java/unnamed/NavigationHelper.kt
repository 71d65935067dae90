/*
 * Navigates to a destination id, packing an optional Parcelable as Mavericks args and sliding
 * right-to-left unless animate is false; the Fragment overload finds its controller and delegates.
 */
package unnamed

import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.airbnb.mvrx.asMavericksArgs as toBundle
import com.quaravex.prinevex.R

fun navigate(
    controller: NavController,
    @IdRes id: Int,
    parcelable: Parcelable? = null,
    animate: Boolean = true
) {
    controller.navigate(
        id,
        parcelable?.toBundle(),
        navOptions {
            // With animate false the options carry no enter or exit animation.
            if (animate) {
                anim {
                    enter = R.anim.transition_in_right
                    exit = R.anim.transition_out_left
                }
            }
        }
    )
}

fun navigate(
    fragment: Fragment,
    @IdRes id: Int,
    parcelable: Parcelable? = null,
    animate: Boolean = true
) {
    navigate(fragment.findNavController(), id, parcelable, animate)
}
