package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that hands the three shortcuts over as one list. */
class InjectProtectCodeLambda(
    private val info: ShortcutInfo,
    private val info1: ShortcutInfo,
    private val info2: ShortcutInfo
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // All three shortcuts go out in a single publish call, in constructor order.
        ShortcutPublisher.instance.publish(listOf(info, info1, info2))
    }
}
