package unnamed

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes

/**
 * Получить цвет в формате int из строки с цветом
 *
 * Строка должна быть с цветом в формате #FFFFFF, #FFFFFFFF
 */
val String.colorInt : Int
    get() = Color.parseColor(this)

/**
 * Получить цвет по идентификатору ресурса.
 */
fun Context.getColor(
    @ColorRes res: Int)
: Int = ContextColors.getColor(this, res)
