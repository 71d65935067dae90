/*
 * Rebuilds the fragment's cloud list when the observed event delivers a non-null value. The
 * recycler view gets a fresh adapter built from the fragment's clouds, and the binder is bound to
 * it with the clouds' titles in the same order. Then the title at index 0 is coloured white and
 * the rest cyan blue.
 */
package unnamed

import com.quaravex.liveeventbus.EventLiveData

class CloudListObserver<T>(
    val liveData: EventLiveData<*>,
    val fragment: ImageUploadFragment,
) : xp0<T> {
    override fun wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(value: T) {
        // Call events cannot be observed through this observer
        require(liveData.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) return
        val clouds = fragment.clouds
        fragment.recyclerView.adapter = fragment.createAdapter(clouds)
        fragment.binder.bind(
            fragment.recyclerView,
            clouds.map { it.title }.toTypedArray(),
        )
        clouds.forEachIndexed { index, _ ->
            try {
                // With three clouds, index 0 turns white and indices 1 and 2 turn cyan blue; a
                // failure at one index is caught, so later titles are still coloured.
                if (index == 0) {
                    fragment.binder.textAt(index)
                        .setTextColor(ThemeColors.color(fragment.S0(), R.color.white))
                } else {
                    fragment.binder.textAt(index)
                        .setTextColor(ThemeColors.color(fragment.S0(), R.color.cyan_blue_300_color))
                }
            } catch (e: Exception) {
                // Title colouring is best effort
            }
        }
    }
}
