/*
 * Process-wide Context, which must be assigned before any read, plus SDK checks.
 */
package unnamed

import android.content.Context
import android.os.Build

object AppContextHolder2 {
    lateinit var ktxContext: Context
    val enabled = true
    val androidROrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
