/*
 * Runs one non-suspending step that passes three ShortcutInfo objects to ShortcutHelper.configure
 * as a list; invoke builds a fresh instance through create and runs invokeSuspend at once.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class InjectProtectCodeCoroutine(private val shortcutInfo: ShortcutInfo,private val shortcutInfo2: ShortcutInfo, private val shortcutInfo3: ShortcutInfo, completion: Continuation<Any?>?) : SuspendLambda(
    2, completion), Function2<CoroutineScope, Continuation<Unit?>, Any?> {
    /**
     * Only ever holds 0, since nothing here advances it.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Guards the single state; with label fixed at 0 this check never throws.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ShortcutHelper.configure(ArrayUtils.toList(arrayOf(shortcutInfo, shortcutInfo2,
            shortcutInfo3)))
        return Unit
    }

    /**
     * The value argument is ignored; only the three captured shortcuts are carried over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return InjectProtectCodeCoroutine(shortcutInfo, shortcutInfo2, shortcutInfo3,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit?>): Any? {
        return (create(p1, p2) as InjectProtectCodeCoroutine).invokeSuspend(
            Result.success(Unit))
    }
}
