/*
 * Wraps the toolbar's sixthAction as a no-argument function, so invoke() simply runs
 * performAction().
 */
package unnamed

import kotlin.jvm.functions.Function0

class SelectionToolbarSixthAction(val toolbar: SelectionToolbar) : Function0<Unit> {
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        toolbar.sixthAction.invoke()
    }
}
