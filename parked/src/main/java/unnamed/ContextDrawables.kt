/*
 * Adds an infix extension, so `context drawable id` returns a nullable Drawable for a resource id
 * by passing both to ki.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable

infix fun Context.drawable(res: Int): Drawable?
{
    return ki.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(this, res)
}
