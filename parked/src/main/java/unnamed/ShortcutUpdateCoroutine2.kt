/*
 * Runs a suspend lambda taking a coroutine scope and a continuation, whose body publishes three
 * ShortcutInfo values as one list. The file-level suppression lets it extend the standard
 * library's internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.pm.ShortcutInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body that hands the three shortcuts to the updater in a single call.
internal class ShortcutUpdateCoroutine2(
    private val shortcut1: ShortcutInfo,
    private val shortcut2: ShortcutInfo,
    private val shortcut3: ShortcutInfo,
    completion: kotlin.coroutines.Continuation<Any>
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    completion as kotlin.coroutines.Continuation<Any?>
), Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {

    /**
     * Each call makes a fresh copy through create and runs its body right away with a successful
     * Unit result.
     */
    override operator fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? {
        return (create(p1, p2) as ShortcutUpdateCoroutine2).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        // The scope value is ignored. Only the captured shortcuts and the new completion carry
        // over.
        return ShortcutUpdateCoroutine2(shortcut1, shortcut2, shortcut3, completion as Continuation<Any>)
    }

    /**
     * The result is never read. The body has no suspension points, so it finishes in one pass.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        ShortcutUpdater.publish(
            ShortcutList.of(shortcut1, shortcut2, shortcut3)
        )
        return kotlin.Unit
    }
}
