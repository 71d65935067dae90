package unnamed

import androidx.lifecycle.ViewModel
import com.quaravex.liveeventbus.EventLiveData

/** Activity-wide collection events: another page asks the folders page to create a folder. */
class CollectEventViewModel : ViewModel() {
    val addDirEvent = EventLiveData<Any?>()
}
