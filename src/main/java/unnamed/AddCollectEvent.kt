/*
 * Carries a list of Collect items, and toString prints it under the name OnAddCollectEvent.
 */
package unnamed

import com.quaravex.prinevex.model.Collect

data class AddCollectEvent(
    val collect: List<Collect>
) {
    override fun toString(): String = "OnAddCollectEvent(collect=$collect)"
}
