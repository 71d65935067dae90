package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.asMavericksArgs

/** [fragment] with [arg] as its Mavericks arguments. */
fun <F : Fragment> buildFragment(fragment: F, arg: Parcelable): F = fragment.apply { arguments = arg.asMavericksArgs() }
