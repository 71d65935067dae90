/*
 * A coroutine context element, looked up through its companion Key, that holds a mutable flag
 * which starts off.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 携带一个开关标记的协程上下文元素。
 */
class SettingsHolder : AbstractCoroutineContextElement(SettingsHolder) {
    companion object Key : CoroutineContext.Key<SettingsHolder>

    var enabled = false
}
