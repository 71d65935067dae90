// Replaces the maker's unpublished com.quaravex.common library: fragment arguments in Mavericks' argument slot.
package com.quaravex.common.fragment.ext

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks

/** Stores [args] as this fragment's arguments, where Mavericks' `by args()` reads them. */
fun Fragment.setArgs(args: Parcelable) {
    arguments = Bundle().apply { putParcelable(Mavericks.KEY_ARG, args) }
}
