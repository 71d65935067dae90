package com.quaravex.prinevex.feature.collect.dir

import unnamed.LoadingView
import unnamed.LoadingViewModel_
import unnamed.StateLayout
import unnamed.pt
import unnamed.wq0

/**
 * Drives the loading footer: asks [fragment] for more items while [hasLoading] is set,
 * otherwise switches the footer to its end state.
 */
class LoadMoreListener<T : pt<*>, V : Any>(
  val hasLoading: Boolean,
  val stateLayout: StateLayout,
  val position: Int,
  val fragment: CollectDirFragment
) : wq0<LoadingViewModel_, LoadingView> {
  override fun wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(model: LoadingViewModel_, view: LoadingView, position: Int) {
    if (hasLoading) {
      stateLayout.prepareLoadMore()
      // The position argument of this callback is ignored; loadMore always receives the position
      // fixed at construction.
      fragment.loadMore(this.position)
      view.showLoading()
    } else {
      // With hasLoading false no request is made; only the footer changes.
      view.showNoMore()
    }
  }
}
