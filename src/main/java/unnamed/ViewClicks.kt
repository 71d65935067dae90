package unnamed

import android.view.View
import com.toolkit.core.utils.setOnSingleClickListener

// Click listener that ignores a second tap within 500 ms of the last one handled.
fun View.runDelayed(action: () -> Unit) = setOnSingleClickListener { action() }
