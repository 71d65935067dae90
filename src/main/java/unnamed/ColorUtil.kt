package unnamed

import android.content.Context

object ColorUtil {
    fun getColor(context: Context, id: Int): Int = context.color(id)
}
