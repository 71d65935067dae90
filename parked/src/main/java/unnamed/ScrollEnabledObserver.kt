/*
 * On each non-null value, turns scrolling of the fragment's recycler view on or off as the inverse
 * of the scroll controller's lock flag.
 */
package unnamed

import com.quaravex.liveeventbus.EventLiveData

class ScrollEnabledObserver<T>(
    val liveData: EventLiveData<*>,
    val fragment: ImageUploadFragment,
) : xp0<T> {
    override fun wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(value: T) {
        // Call events cannot be observed through this observer
        require(liveData.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) return
        // A locked controller disables scrolling and an unlocked one enables it, while a null
        // value leaves the current setting unchanged.
        fragment.recyclerView.setEnableScroll(!fragment.scrollController.isScrollLocked)
    }
}
