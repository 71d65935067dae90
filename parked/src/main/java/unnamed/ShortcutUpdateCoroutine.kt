/*
 * Wraps a suspend block that passes three ShortcutInfo objects as one list to
 * shortcutManager.updateShortcuts, and invoke builds a fresh copy through create and then runs
 * that copy's body straight away.
 */
package unnamed

import android.content.pm.ShortcutInfo

class ShortcutUpdateCoroutine(
    val one: ShortcutInfo, val two: ShortcutInfo,
    val three: ShortcutInfo,
    completion: ResultHandler<*>?
) :
    SuspendLambda(2, completion), Function2<CoroutineScope?, ResultHandler<KotlinUnit?>?, Any?> {

    override fun invokeSuspend(`$result`: Any?): Any? {
        shortcutManager.updateShortcuts(listOf(one, two, three))
        return KotlinUnit
    }

    /**
     * The value argument is ignored, so the copies differ only in the completion they carry.
     */
    override fun create(value: Any?, completion: ResultHandler<*>?): ResultHandler<KotlinUnit?>? {
        return ShortcutUpdateCoroutine(one, two, three, completion)
    }

    override fun invoke(p1: CoroutineScope?, p2: ResultHandler<KotlinUnit?>?): Any? {
        return (create(p1, p2) as ShortcutUpdateCoroutine).invokeSuspend(KotlinUnit)
    }
}
