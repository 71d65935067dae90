/*
 * Stores a Parcelable under one fixed Bundle key and attaches it as a fragment's arguments.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

fun Parcelable.argsBundle(): Bundle = Bundle().apply {
    putParcelable("mavericks:arg", this@argsBundle)
}

fun <T : Fragment> T.withArgs(args: Parcelable) = apply {
    arguments = args.argsBundle()
}
