// Replaces the maker's unpublished lib.common.android library: fragment arguments in Mavericks' argument slot.
package lib.common.android.fragment.args

import android.os.Bundle
import android.os.Parcelable
import com.airbnb.mvrx.Mavericks

/** A fragment-arguments bundle holding [args] where Mavericks' `by args()` reads them. */
fun argsToBundle(args: Parcelable): Bundle = Bundle().apply { putParcelable(Mavericks.KEY_ARG, args) }
