package unnamed

import android.content.Context

/**
 * Theme is fixed to R.style.ThemedDialog; callers supply only the context.
 */
class ThemedDialog(context: Context) : androidx.appcompat.app.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_4.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm(context, R.style.ThemedDialog) {
    companion object
}
