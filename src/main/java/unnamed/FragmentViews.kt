package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

// Written from its callers (ImageUploadFragment.6): a view of the fragment's layout, looked up on first read.
fun <T : View> Fragment.view(id: Int): Lazy<T> = lazyInit { requireView().findViewById<T>(id) }

// Written from its callers (CollectContainerFragment's tabs and adapter): a value made for the fragment's view on
// first read, made again once the fragment has a new view, so nothing of an earlier view is handed out.
fun <T> Fragment.lazyInit(initializer: () -> T): Lazy<T> = object : Lazy<T> {
    private var owner: LifecycleOwner? = null
    private var made: Any? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (owner !== viewLifecycleOwner) made = initializer().also { owner = viewLifecycleOwner }
            return made as T
        }

    override fun isInitialized() = owner != null && owner === viewLifecycleOwnerLiveData.value
}
