/*
 * Extension accessors that read Epoxy adapter and view holder internals under local names and
 * types.
 */
package unnamed

import com.airbnb.epoxy.BaseEpoxyAdapter
import com.airbnb.epoxy.EpoxyViewHolder

internal val ListItem<*>.modelPosition: Int
    get() = index

internal val EpoxyViewHolder.modelValue: Any?
    get() = objectToBind()

/**
 * The operator form lets callers write adapter[position].
 */
internal operator fun BaseEpoxyAdapter.get(position: Int): ListItem<*>? {
    return getModelForPosition(position)
}

internal fun BaseEpoxyAdapter.copyModels(): ItemList? {
    return boundViewHolders
}
