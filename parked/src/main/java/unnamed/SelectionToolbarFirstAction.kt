/*
 * Wraps the toolbar's firstAction as a no-argument function; performAction() calls its execute()
 * method.
 */
package unnamed

import kotlin.jvm.functions.Function0

class SelectionToolbarFirstAction(val toolbar: SelectionToolbar) : Function0<Unit> {
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        toolbar.firstAction.execute()
    }
}
