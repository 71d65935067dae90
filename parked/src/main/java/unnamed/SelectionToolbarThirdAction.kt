/*
 * Wraps the toolbar's thirdAction as a no-argument function, so invoke() simply runs
 * performAction().
 */
package unnamed

import kotlin.jvm.functions.Function0

class SelectionToolbarThirdAction(val toolbar: SelectionToolbar) : Function0<Unit> {
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        toolbar.thirdAction.invoke()
    }
}
