package unnamed

import android.content.res.Resources

val Int.toPx: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
