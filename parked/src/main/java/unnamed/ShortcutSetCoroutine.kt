/*
 * Runs as a suspend lambda over a CoroutineScope that passes three stored ShortcutInfo objects, in
 * the given order, to ShortcutHelper.updateShortcuts; invoke copies it through create, then runs
 * the body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.pm.ShortcutInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class ShortcutSetCoroutine(private val shortcut1: ShortcutInfo, private val shortcut2: ShortcutInfo, private val shortcut3: ShortcutInfo, completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The incoming result is ignored and nothing suspends, so Unit is returned directly.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        ShortcutHelper.updateShortcuts(listOf(shortcut1, shortcut2, shortcut3))
        return Unit
    }

    /**
     * The value argument is unused; only the shortcuts and the new completion carry over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ShortcutSetCoroutine(shortcut1, shortcut2, shortcut3, completion)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ShortcutSetCoroutine).invokeSuspend(Result.success(Unit))
    }
}
