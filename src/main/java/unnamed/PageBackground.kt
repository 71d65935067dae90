package unnamed

import android.os.Parcelable
import androidx.annotation.IdRes
import com.quaravex.prinevex.R

/** Paints the page's content (destination [destination], opened with [args]) with the configure card background. */
fun BaseFragment.applyBackgroundDrawable(@IdRes destination: Int, args: Parcelable) {
    contentView?.setBackgroundResource(R.color.configure_card)
}
