/*
 * Hand-built two-argument suspend lambda: invoke copies the three shortcuts into a fresh instance
 * through create, then runs invokeSuspend, which sends them to ShortcutHelper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import android.content.pm.ShortcutInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that hands the three captured shortcuts to [ShortcutHelper]. */
class ShortcutInjector4(
    @JvmField val shortcut1: ShortcutInfo,
    @JvmField val shortcut2: ShortcutInfo,
    @JvmField val shortcut3: ShortcutInfo,
    completion: Continuation<in ShortcutInjector4>?) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    public override fun invokeSuspend(result: Result<Any?>): Any {
        // The result argument is ignored; the list keeps the order shortcut1, shortcut2,
        // shortcut3.
        ShortcutHelper.pushShortcuts(listOf(shortcut1, shortcut2, shortcut3))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The value argument is unused, so each copy differs only in its completion.
        return ShortcutInjector4(shortcut1, shortcut2, shortcut3, completion as Continuation<in ShortcutInjector4>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
       // The body runs at once on the caller's thread, with no dispatcher involved.
       return (create(p1, p2) as ShortcutInjector4).invokeSuspend(Result.success(Unit))
    }
}
