package unnamed

import androidx.lifecycle.MutableLiveData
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
}
