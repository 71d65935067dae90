// Replaces the maker's unpublished com.toolkit.core library: the Epoxy list row that shows loading and asks for the next page.
package com.toolkit.core.list.loadmore

import android.view.ViewGroup
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyModelWithView
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener

/**
 * A full-width progress row placed at the end of a list; the listener set with [onBind] runs each
 * time the row is bound, that is when the list is scrolled to its end, to load the next page.
 */
class LoadMoreItemModel : EpoxyModelWithView<ProgressBar>(), GeneratedModel<ProgressBar> {

    private var onModelBoundListener: OnModelBoundListener<LoadMoreItemModel, ProgressBar>? = null

    /** Runs [listener] after each bind of this row. */
    fun onBind(listener: OnModelBoundListener<LoadMoreItemModel, ProgressBar>): LoadMoreItemModel {
        onModelBoundListener = listener
        return this
    }

    override fun buildView(parent: ViewGroup): ProgressBar = ProgressBar(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isIndeterminate = true
    }

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: ProgressBar, position: Int) {}

    override fun handlePostBind(objectToBind: ProgressBar, position: Int) {
        onModelBoundListener?.onModelBound(this, objectToBind, position)
    }
}
