/*
 * Holds a list of hosted images, tracks which ones are checked and whether edit mode is on, pages
 * through the host's image listing, and deletes images remotely or from the local upload history.
 * Each selection change rebuilds the images list in state and posts a new checked count to
 * LiveData, so the two move together. Before each listing request, the current page is copied from
 * state into a reused PagingState, and the result goes to withRequest. Remote and history
 * deletions run on the IO dispatcher.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import kotlinx.coroutines.withContext
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import api.image.host.SmMsHost

class SmmsViewModel2(initialState: SmmsState) : BaseViewModel2<SmmsState>(initialState) {

    /**
     * Cached once so refreshLinkStyle can find the configured style by id.
     */
    private val linkStyles = LinkStyle.values()

    private var selectedIndex = 0

    /** 选中图片数量的LiveData */
    val checkedCount = MutableLiveData(0)

    /** 获取历史记录DAO */
    private val historyDao: UploadHistoryDao by lazy { DB_GLOBAL.uploadHistoryDao() }

    /** 图床接口 */
    val api: UploadViewModel by lazy {
        // Built on first use from SmMsHost's Retrofit instance, with OkHttpClient and Moshi taken
        // from Koin.
        UploadViewModel(SmMsHost(KoinJavaComponent.get(OkHttpClient::class.java), KoinJavaComponent.get(Moshi::class.java)).retrofit)
    }

    // The pages SM.MS reports (loadDataBlock learns it from the first page) and the page last listed.
    private val pagingState = PagingState()

    fun setTotalPages(value: Int) {
        pagingState.totalPages = value
    }

    // SM.MS reported no pages.
    fun isEnd() = pagingState.totalPages == 0

    /** 切换选择模式，path 不为空时选中对应图片 */
    fun loadFiles(refresh: Boolean, path: String = "") {
        // Set before withState because the mapping below reads it through getIsLoading(). For
        // example, loadFiles(true, "a") checks only image "a", sets isEdit on every image and
        // posts 1, while loadFiles(false) clears all checks and isEdit and posts 0.
        loading = refresh
        withState { state ->
            val list = state.images.map { image ->
                image.copy(
                    isChecked = path == image.id && refresh,
                    isEdit = getIsLoading()
                )
            }
            setState { copy(images = list) }
            checkedCount.postValue(if (path.isNotEmpty() && getIsLoading()) 1 else 0)
        }
    }

    /**
     * Edit-mode flag, written only by loadFiles.
     */
    private var loading: Boolean = false

    /**获取isloading */
    fun getIsLoading() : Boolean{
        return loading
    }

    /** 按当前链接样式加载图片列表，正在加载时忽略 */
    fun refreshLinkStyle(refresh: Boolean) {
        // Throws if the stored link style id matches no LinkStyle value.
        val linkStyle = linkStyles.firstOrNull { it.id == AppConfigurationRegistry.linkStyle }
            ?: throw IllegalArgumentException()
        withState { state ->
            if (state.request is Loading) return@withState
            // Copied from state so the reused PagingState carries the page being requested.
            pagingState.currentPage = state.page
            loadDataBlock(refresh, pagingState, linkStyle)
                .execute(Dispatchers.IO) { withRequest(it, refresh) }
        }
    }

    /** 设置链接样式 */
    fun setLinkStyle(linkStyle: LinkStyle) { AppConfigurationRegistry.linkStyle = linkStyle.id }

    /**获取selectedIndex */
    fun getSelectedIndex(): Int{
        return selectedIndex
    }

    /**设置selectdIndex */
    fun setSelectedIndex(selectedIndex : Int){
        this.selectedIndex  = selectedIndex
    }

    /** 全选非目录图片，已全选时取消全部选中 */
    fun filterFiles() =
        withState { state ->
            val selectable = state.images.filter { !it.isDir }
            val selectedCount = selectable.size
            // Select-all acts as a toggle. With 3 images, 1 of them a directory, and a count of 0,
            // it posts 2 and checks both files. Called again with a count of 2, it clears every
            // image.
            val updated = if (checkedCount.value == null || checkedCount.value != selectedCount) {
                checkedCount.postValue(selectedCount)
                state.images.map { if (it.isDir) it else it.copy(isChecked = true) }
            } else {
                checkedCount.postValue(0)
                state.images.map { it.copy(isChecked = false) }
            }
            setState { copy(images = updated) }
        }

    /** 切换选中状态 */
    fun toggleChecked(image: ImageModel, checked: Boolean? = null) =
        withState { state ->
            val updated = state.images.map {
                // A null checked flips the image's current state.
                if (it.id == image.id) it.copy(isChecked = checked ?: !it.isChecked) else it
            }
            // Counted over the whole updated list, not adjusted by one.
            checkedCount.postValue(updated.count { img -> img.isChecked })
            setState { copy(images = updated) }
        }

    /** 删除图片 */
    suspend fun deleteImage(image: ImageModel): Boolean =
        withContext(Dispatchers.IO) {
            // Success is read from the second element of the pair that delete returns.
            api.delete(image.id).second.isSuccess
        }

    /** 删除多个图片 */
    fun deleteImages(ids: Array<String>) =
        setState { copy(images = images.filter { it.id !in ids }) }

    /** 从历史记录中删除图片 */
    fun deleteFromHistory(imageId: String) {
        // Passes the image id as the URL key and runs in the background, without waiting for the
        // result.
        viewModelScope.launch(Dispatchers.IO) { historyDao.deleteByUrl(imageId) }
    }

    companion object

}
