package unnamed

import android.content.Context

/** Runs after an item holder is bound; the tree gives it nothing to do yet. */
object BindHooks {
    fun afterBind(context: Context) {}
}
