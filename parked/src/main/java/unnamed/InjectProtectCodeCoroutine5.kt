/*
 * Runs a coroutine body that puts the three ShortcutInfo objects into a list, in constructor
 * order, and passes it to ShortcutUtil.setShortcuts. invoke builds a fresh instance through create
 * and calls invokeSuspend once with a success result. Because label stays 0, the body finishes in
 * a single pass without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.pm.ShortcutInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    f = "crypto_utils.kt",
    l = [],
    i = [],
    s = [],
    n = [],
    m = "invokeSuspend",
    c = "com.example.prinevex.utils.EncryptUtil\$injectProtectCode\$10"
)
class InjectProtectCodeCoroutine5(
    val shortcutInfo: ShortcutInfo, val shortcutInfo1: ShortcutInfo, val shortcutInfo2: ShortcutInfo,
    completion: Continuation<in InjectProtectCodeCoroutine5>?
) :
    SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope?, Continuation<in Unit>, Any?> {
    /**
     * Only state 0 is handled, and nothing here changes label, so any other value makes
     * invokeSuspend throw.
     */
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows a failure passed in as the result before any shortcut is set.
                result.getOrThrow()
                val longTeamList: List<ShortcutInfo> = listOf(shortcutInfo, shortcutInfo1, shortcutInfo2)
                ShortcutUtil.setShortcuts(longTeamList)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Copies the three captured shortcuts into a new instance bound to the given completion, and
     * the scope argument is not used.
     */
    override fun create(`object`: Any?, completion: Continuation<*>): Continuation<Unit> {
        val interactHelperImplCoroutine = InjectProtectCodeCoroutine5(
            shortcutInfo, shortcutInfo1, shortcutInfo2, completion as Continuation<Any?>
        )
        return interactHelperImplCoroutine as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope?, p2: Continuation<in Unit>): Any? {
        return ((this.create(p1,p2)) as InjectProtectCodeCoroutine5).invokeSuspend(Result.success(Unit)) }
}
