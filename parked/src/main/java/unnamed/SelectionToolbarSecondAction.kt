/*
 * Wraps the toolbar's secondAction as a no-argument function, so invoke() simply runs
 * performAction().
 */
package unnamed

import kotlin.jvm.functions.Function0

class SelectionToolbarSecondAction(val toolbar: SelectionToolbar) : Function0<Unit> {
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        toolbar.secondAction.invoke()
    }
}
