package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel as BaseViewModel
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageDetailLoader : BaseViewModel() {
    companion object {
    }

    val pages = MutableLiveData(0)

    suspend fun getImageDetail(id: String): DBImage? {
        var image: DBImage? = null
        withContext(Dispatchers.IO) {
            // The lookup runs on the IO dispatcher, so a caller on the main thread is not blocked.
            image = DB_GLOBAL.uploadHistoryDao().get(id)
        }
        return image
    }

    fun getCurrentPage() = pages.value ?: 0

    /** Posted to put every page back to its fitted scale. */
    val resetScale = MutableLiveData<Unit>()

    /** Stamps the history row (looked up as [getImageDetail] does) with the time it was last viewed. */
    suspend fun updateBrowseTime(id: String) = withContext(Dispatchers.IO) {
        DB_GLOBAL.uploadHistoryDao().run { get(id)?.let { save(it.copy(createTime = System.currentTimeMillis())) } }
    }
}
