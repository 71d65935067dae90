package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment

/** [fragment] with [arg] as its Mavericks arguments. */
fun <F : Fragment> buildFragment(fragment: F, arg: Parcelable): F = fragment.withArgs(arg)

/** A page with its arguments in Mavericks' argument slot (what `by args()` reads). */
object FragmentArgs {
    fun <T : Fragment> wrap(fragment: T, args: Parcelable): T = fragment.withArgs(args)
}
