package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.quaravex.prinevex.R

/** Tints the gallery's loading spinner in the gallery's text colour. */
fun Drawable.tint() = setTint(ContextCompat.getColor(appContext(), R.color.purple_500))

/** Whether this stored mime type ("gif" or "image/gif") is [type]. */
fun String.isMimeType(type: String) = equals(type, ignoreCase = true) || endsWith("/$type", ignoreCase = true)
