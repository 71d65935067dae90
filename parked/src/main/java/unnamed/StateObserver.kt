/*
 * Observes string events and switches the fragment between its empty, loading and error views
 * based on the received code.
 */
package unnamed

import com.quaravex.liveeventbus.EventLiveData

class StateObserver<T>(
    val liveData: EventLiveData<String>,
    val imageUploadFragment: ImageUploadFragment
) : EventCallback<T> {
    override fun onChanged(value: T) {
        // Throws before the value is looked at unless the check on the live data passes.
        if (!LiveDataUtils.check(this.liveData.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(), false)) {
            throw IllegalArgumentException("observeNonNull unSupport observe Call, use observe")
        }
        if (value == null) {
            return
        }
        // Casts to String, so other types throw, while any other code such as "3" is ignored.
        when (value as String) {
            "0" -> ImageUploadFragment.showEmpty(imageUploadFragment)
            "1" -> ImageUploadFragment.showLoading(imageUploadFragment)
            "2" -> ImageUploadFragment.showError(imageUploadFragment)
            else -> {}
        }
    }
}
