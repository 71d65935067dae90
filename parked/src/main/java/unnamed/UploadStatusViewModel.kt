/*
 * Exposes an upload status code and an uploading flag as event live data.
 */
package unnamed

import com.quaravex.liveeventbus.EventLiveData

class UploadStatusViewModel : BaseViewModel() {

    val statusCode = EventLiveData<Int>(false)

    val isUploading = EventLiveData<Boolean>(false)
}
