package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaravex.liveeventbus.EventLiveData

/**
 * The state the main screen, its drawer and its pages share, kept in the activity's store
 * (every caller gets it through the activity's ViewModelProvider).
 */
class MainViewModel : ViewModel() {

    // The signed-in user's name, shown in the drawer header.
    val userEvents = EventLiveData<Any?>()

    // Set back to false whenever the drawer opens another page.
    val refreshState = MutableLiveData<Boolean>()

    // While set, a page takes the back press (for example to leave its selection mode).
    var backHandler: (() -> Unit)? = null

    fun canHandleBack(): Boolean = backHandler != null

    fun handleBack() {
        backHandler?.invoke()
    }
}
