package com.quaravex.prinevex.feature.base

import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController

/** An Epoxy controller whose grid span sizes come from a lookup the page sets. */
abstract class BaseEpoxyController : EpoxyController() {
    private var spanLookup: GridLayoutManager.SpanSizeLookup? = null

    fun setLookup(spanSizeLookup: GridLayoutManager.SpanSizeLookup) {
        spanLookup = spanSizeLookup
    }

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup =
        spanLookup ?: super.getSpanSizeLookup()
}
