package unnamed

import android.view.View
import androidx.fragment.app.Fragment

// Written from its callers (ImageUploadFragment.6): a view of the fragment's layout, looked up on first read.
fun <T : View> Fragment.view(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById<T>(id) }
