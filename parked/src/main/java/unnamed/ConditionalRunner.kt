package unnamed

import kotlin.jvm.internal.Lambda

/** Performs the toolbar's active action while it is active, otherwise runs its fallback action. */
class ConditionalRunner(val toolbar: SelectionToolbar) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        run()
    }

    fun run() {
        // isActive is checked on each call, so toggling the toolbar changes the branch taken.
        if (toolbar.isActive) {
            toolbar.activeAction.perform()
        } else {
            toolbar.fallbackAction.invoke()
        }
    }
}
