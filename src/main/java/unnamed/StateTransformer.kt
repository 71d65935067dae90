/*
 * Singleton state callback that forwards each state unchanged to onState.
 */
package unnamed

import kotlin.Unit

object StateTransformer : (ImageFragmentState) -> Unit {
    override fun invoke(state: ImageFragmentState) {
        onState(state)
    }

    fun onState(state: ImageFragmentState) {
    }
}
