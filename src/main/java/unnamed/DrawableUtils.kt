package unnamed

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import com.quaravex.prinevex.R

object DrawableUtils {
    fun applyTint(drawable: Drawable) {
        DrawableCompat.setTint(drawable, ColorUtil.getColor(appContext(), R.color.colorPrimary))
    }
}
