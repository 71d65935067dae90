/*
 * Reacts when a VerticalLoadingViewModel is unbound from its LoadingView, taking one of two paths
 * chosen by the shouldBind flag fixed at construction.
 */
package com.quaravex.prinevex.feature.debug

import unnamed.ItemModel
import unnamed.LoadingView
import unnamed.OnModelUnboundListener2
import unnamed.PositionHandler
import unnamed.VerticalLoadingViewModel

class DebugCdkeysPage4_1<T : ItemModel<*>, V> constructor(
    @JvmField val shouldBind: Boolean,
    @JvmField val positionHandler: PositionHandler,
    @JvmField val bindAgain: Int,
    @JvmField val page: DebugCdkeysPage,
) : OnModelUnboundListener2<VerticalLoadingViewModel, LoadingView> {
    override fun unbindModel(model: VerticalLoadingViewModel, view: LoadingView, position: Int) {
        // When set, the page's j2 runs first, then the handler receives the stored bindAgain value
        // rather than the unbound position, and only then is ofContext called on the view.
        if (shouldBind) {
            page.j2()
            positionHandler.handle(bindAgain)
            view.ofContext()
        } else {
            view.hide()
        }
    }
}
