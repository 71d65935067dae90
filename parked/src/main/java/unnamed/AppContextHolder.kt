/*
 * Hands ContextStore the application context instead of the given context.
 */
package unnamed

import android.content.Context

object AppContextHolder {
    fun attach(context: Context) {
        ContextStore.bind(context.applicationContext)
    }
}
