/*
 * Lists one page of a cloud bucket under a prefix, using the backend chosen by `platform`, and
 * turns the results into `ImageModel` rows: folder rows first, then files carrying formatted
 * links. `loadPage` runs that listing on IO and merges it into the Mavericks state through
 * `OSSFlowState.update`. The selection helpers rewrite `images` in state and set `checkedCount`
 * themselves, because the count is never derived from state. The UCloud repository is resolved the
 * first time a UCloud page is listed, and UCloud deletes and row mapping read it afterwards.
 */
package unnamed

import com.alibaba.sdk.android.oss.model.ListObjectsResult
import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UpyunFile
import com.quaravex.prinevex.model.UfileListModel
import com.quaravex.prinevex.model.UpyunRespone
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import com.qiniu.storage.model.FileInfo
import com.qiniu.storage.model.FileListing
import com.tencent.cos.xml.model.tag.ListBucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.MutableLiveData as ObservableValue
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2
import com.airbnb.mvrx.MavericksViewModelFactory as ViewModelFactoryBase
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import unnamed.QiniuUploader as FlowProcessor
import unnamed.TemplateFormatter.buildLink

/**
 * Built by the companion factory from the fragment's args: `savePath` is the default listing
 * prefix, `platform` picks the backend branch, and `id` selects the UCloud configuration.
 */
class ImageListViewModel(
    state: OSSFlowState,
    private val savePath: String,
    private val platform: String,
    private val id: String,
) : BaseViewModel2<OSSFlowState>(state), KoinComponent {
    /**
     * Assigned only in the UCloud branch of `listPage`. `deleteItem` and `fromUfileListModel` read
     * it, so they need a UCloud listing to have run first, or the lateinit access throws.
     */
    private lateinit var ucloudRepository: UcloudRepository

    // Selection mode; copied into every image when it changes
    var isLoading: Boolean = false

    /**
     * Searched by id in `listPage` to match the configured link style.
     */
    private val linkStyles = LinkStyle.values()

    /**
     * Lazy, so the database is first touched when `deleteHistory` runs.
     */
    private val uploadHistoryDao: UploadHistoryDao by lazy { DB_GLOBAL.uploadHistoryDao() }

    /**
     * The number of checked rows. `markChecked`, `setChecked` and `toggleChecked` each set it next
     * to their own `setState`.
     */
    val checkedCount = ObservableValue(0)

    /**
     * Reset to (0, "") at the start of every `loadPage`.
     */
    val uiState = ObservableValue<Pair<Int, String>>()

    /**
     * Returns a flow with one element: the page's rows and the next marker. For OSS, COS, Qiniu
     * and Upyun the network listing runs as soon as `listPage` is called, and a failure becomes a
     * flow that throws when collected. For UCloud the listing runs only on collection. An unknown
     * platform throws immediately.
     */
    fun listPage(
        marker: String?,
        limit: Int = 1000,
        prefix: String = savePath,
        loadmore: Boolean,
    ): Flow<Pair<List<ImageModel>, String>> {
        // Throws before any listing if no `LinkStyle` has the configured id.
        val linkStyle = linkStyles.find { it.id == AppConfigurationRegistry.linkStyle } ?: throw IllegalArgumentException()
        return when (platform) {
            "platform_alioss" -> {
                val (state: State, result: ListObjectsResult?) = OssRepository.listOss(
                    prefix = prefix,
                    marker = marker.orEmpty(),
                    limit = limit
                )
                // A failed state or a null result becomes an `IllegalStateException` carrying the
                // state text, which `execute` reports as a failed async value.
                if (state.isSuccess && result != null) {
                    flowOf(result).map {
                        fromCommonPrefixes(prefix, it.commonPrefixes) + fromCosObjects(prefix, linkStyle, it.objectSummaries) to it.nextMarker.orEmpty()
                    }
                } else {
                    flow { throw IllegalStateException(state.toString()) }
                }
            }
            "platform_cos" -> {
                val (state: State, listBucket: ListBucket?) = CosRepository.getBucketList(
                    marker = marker.orEmpty(),
                    prefix = prefix,
                    limit = limit
                )
                if (state.isSuccess && listBucket != null) {
                    flowOf(listBucket).map {
                        fromCommonPrefixes(prefix, it.commonPrefixesList.map { p -> p.prefix }) + fromCosBuckets(prefix, linkStyle, it.contentsList) to it.nextMarker.orEmpty()
                    }
                } else {
                    flow { throw IllegalStateException(state.toString()) }
                }
            }
            "platform_qiniu" -> {
                val (state: State, listing: FileListing?) = FlowProcessor.listQiniu(
                    prefix = prefix,
                    marker = marker,
                    limit = limit,
                )
                if (!state.isSuccess || listing == null) {
                    flow { throw IllegalStateException(state.toString()) }
                } else {
                    flowOf(listing).map {
                        // A null `commonPrefixes` array yields no folder rows. Qiniu's `marker`
                        // field serves as the next marker.
                        fromCommonPrefixes(prefix, it.commonPrefixes?.toList().orEmpty()) + fromFileInfos(prefix, linkStyle, it.items) to it.marker.orEmpty()
                    }
                }
            }
            "platform_ucloud" -> {
                // Resolved once per view model. With no configuration whose `ucloudId` equals
                // `id`, the lookup throws `IllegalAccessException` while building the Koin
                // parameters.
                if (!::ucloudRepository.isInitialized) {
                    ucloudRepository = get<UcloudRepository> {
                        val configuration: UCloudConfiguration = DB_CLOUD.ucloudDao().getList()
                            .firstOrNull { it.ucloudId == id }
                            ?: throw IllegalAccessException("")
                        parametersOf(configuration)
                    }
                }
                // A placeholder element, so that `listFiles` runs inside `map` on the collector's
                // dispatcher (IO through `execute`) rather than on the caller's thread.
                flowOf("").map {
                    val model = ucloudRepository.listFiles(prefix, marker.orEmpty(), limit)
                    fromCommonPrefixes(prefix, model.commonPrefixes.orEmpty().mapNotNull { p -> p.prefix }) +
                        fromUfileListModel(model, prefix, this@ImageListViewModel, linkStyle) to model.nextMarker.orEmpty()
                }
            }
            "platform_upyun" -> {
                val (state: State, respone: UpyunRespone?) = UpyunUtil.listDirectory(
                    prefix, limit, marker.orEmpty(),
                )
                if (state.isSuccess && respone != null) {
                    flowOf(respone).map {
                        // Upyun pages add no common-prefix folder rows, and the response's `iter`
                        // cursor is the next marker.
                        fromUpyunFiles(prefix, linkStyle, it.files) to it.iter
                    }
                } else {
                    flow { throw IllegalStateException(state.toString()) }
                }
            }
            else -> throw IllegalArgumentException("unsupport platform $platform")
        }
    }

    fun loadPage(loadmore: Boolean) {
        uiState.value = 0 to ""
        withState { state ->
            // A load without loadmore passes a null marker, so listing starts again from the
            // first page. Load-more appends the new page, and a fresh load replaces the whole
            // list (OSSFlowState.update).
            listPage(if (loadmore) state.nextMarker else null, loadmore = loadmore)
                .execute(Dispatchers.IO) { update(it, loadmore, savePath) }
        }
    }

    /**
     * Checks at most one row, the one whose id equals `prefix`, and unchecks every other row. It
     * also copies the edit flag into all rows. For example, `setChecked(true, "a/x.png")` leaves
     * only that row checked with a count of 1, and `setChecked(false)` clears every check and
     * leaves edit mode.
     */
    fun setChecked(checked: Boolean, prefix: String = "") {
        isLoading = checked
        setState {
            copy(images = images.map { imageModel ->
                imageModel.copy(isChecked = prefix == imageModel.id && checked, isEdit = isLoading)
            })
        }
        // Set from the arguments, not by counting rows: an empty prefix or `checked == false`
        // gives 0, anything else gives 1.
        checkedCount.value = if (prefix.isEmpty() || !checked) 0 else 1
    }

    /**
     * A null `checked` flips the matching row, and a non-null value forces it.
     */
    fun markChecked(item: ImageModel, checked: Boolean? = null) {
        withState {
            val images = it.images.map { image ->
                if (image.id == item.id) {
                    image.copy(isChecked = checked ?: !image.isChecked)
                } else {
                    image
                }
            }
            // Counted over the new list before `setState`, and folder rows are included if they
            // are checked.
            checkedCount.value = images.filter { image -> image.isChecked }.size
            setState { copy(images = images) }
        }
    }

    /**
     * Hands the current state to `ExportCheckedImagesHandler` for the given link style.
     */
    fun exportChecked(linkStyle: LinkStyle) = withState(ExportCheckedImagesHandler(linkStyle))

    /**
     * Runs the backend delete on IO and returns its result. The `else` branch sends
     * `platform_alioss`, and any other platform string, to `OssRepository`.
     */
    suspend fun deleteItem(item: ImageModel): Boolean = withContext(Dispatchers.IO) {
        when (platform) {
            "platform_qiniu" -> FlowProcessor.deleteQiniu(item.path)
            "platform_upyun" -> UpyunUtil.delete(item.path)
            "platform_cos" -> CosRepository.deleteObject(item.path)
            "platform_ucloud" -> ucloudRepository.delete(item.path)
            else -> OssRepository.delete(key = item.path)
        }
    }

    /**
     * Drops rows whose id is in `ids`. `checkedCount` is left unchanged here.
     */
    fun removeChecked(ids: Array<String>) = withState { state ->
        val items = state.images.filter { item -> item.id !in ids }
        setState { copy(images = items) }
    }

    /**
     * Fire-and-forget on `viewModelScope`, and the result is not reported back.
     */
    fun deleteHistory(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            uploadHistoryDao.deleteByUrl(url)
        }
    }

    // Checks every file, or clears all checks when every file is already checked
    fun toggleChecked() {
        // Compares `checkedCount` with the number of non-folder rows. With 3 files, 1 folder and a
        // count of 1, it checks all 3 files and sets the count to 3. The next call sees 3 == 3 and
        // unchecks every row, folders included, setting the count to 0.
        withState {
            val size = it.images.filter { image -> !image.isDir }.size
            TaggedLogger("OSSFlowViewModel").debug("liveCheckedSize = ${checkedCount.value} allsize = $size")
            val checkedSize = checkedCount.value
            val images = if (checkedSize == null || checkedSize != size) {
                checkedCount.value = size
                it.images.map { image ->
                    if (!image.isDir) image.copy(isChecked = true) else image
                }
            } else {
                checkedCount.value = 0
                it.images.map { image -> image.copy(isChecked = false) }
            }
            setState { copy(images = images) }
        }
    }

    companion object : ViewModelFactoryBase<ImageListViewModel, OSSFlowState> {
        /**
         * Returns null when not created from a fragment. For `OSSFlowRootFragment` it casts the
         * args to `OSSFlowRootFragment.Args`. Any other fragment falls back to the default
         * factory.
         */
        override fun create(viewModelContext: ViewModelContext, state: OSSFlowState): ImageListViewModel? {
            val fragmentContext = viewModelContext as? FragmentViewModelContext ?: return null
            return when (fragmentContext.fragment) {
                is OSSFlowRootFragment -> {
                    val args = (fragmentContext.args as OSSFlowRootFragment.Args)
                    ImageListViewModel(
                        state,
                        args.savePath,
                        args.ossPlatform,
                        args.id,
                    )
                }
                else -> super.create(viewModelContext, state)
            }
        }

        /** Folder rows of a listing's common prefixes, before its files: "a/b/" under "a" is the folder "b" (path "a/b/"). */
        private fun fromCommonPrefixes(prefix: String, prefixes: List<String>): List<ImageModel> = prefixes.map {
            ImageModel(prefix + it, "", "", "", name = it.removePrefix(prefix).trim('/'), state = "1", path = it, isDir = true)
        }

        private fun fromCosObjects(
            prefix: String,
            linkStyle: LinkStyle,
            fileList: List<OSSObjectSummary>,
        ): List<ImageModel> = fileList.map {
            // The row id hashes key + prefix, the name is the key after its last '/', and the URL
            // comes from `OssRepository.urlOf`.
            ImageModel.fromAliFileInfo(
                it, prefix,
                buildLink(
                    (it.key + prefix).hash(),
                    prefix,
                    it.key.substringAfterLast('/'),
                    OssRepository.urlOf(it.key),
                    linkStyle
                )
            )
        }

        private fun fromCosBuckets(prefix: String, linkStyle: LinkStyle, it: List<ListBucket.Contents>): List<ImageModel> {
            return it.map {
                // The row id hashes prefix + key, and the URL comes from
                // `CosRepository.buildObjectUrl`.
                ImageModel.fromCosFileInfo(
                    it,
                    prefix,
                    buildLink(
                        (prefix + it.key).hash(),
                        prefix,
                        it.key.substringAfterLast('/'),
                        CosRepository.buildObjectUrl(it.key),
                        linkStyle
                    )
                )
            }
        }

        private fun fromUfileListModel(
            it: UfileListModel,
            prefix: String,
            viewModel: ImageListViewModel,
            linkStyle: LinkStyle
        ): List<ImageModel> {
            // Null contents give an empty list. The id hashes the eTag, or "" when it is null. A
            // null key gives an empty name and URL path. This reads `ucloudRepository`, which
            // `listPage` initialises before mapping.
            return it.contents?.map { content ->
                val fileId = (content.eTag ?: "").hash()
                val name = content.key?.let { fileName -> fileName.substringAfterLast('/') } ?: ""
                val link = buildLink(
                    fileId,
                    prefix,
                    name,
                    viewModel.ucloudRepository.urlOf(content.key ?: ""),
                    linkStyle
                )
                ImageModel.fromUcloudFileInfo(
                    content,
                    prefix,
                    link,
                    viewModel.ucloudRepository
                )
            } ?: emptyList()
        }

        private fun fromFileInfos(prefix: String, linkStyle: LinkStyle, it: Array<FileInfo>): List<ImageModel> {
            return it.map {
                // The row id hashes the file's md5 + key, and the link uses the Qiniu download URL
                // of the key.
                ImageModel.fromQiniuFileInfo(
                    it,
                    prefix,
                    buildLink(
                        (it.md5 + it.key).hash(),
                        prefix,
                        it.key.substringAfterLast('/'),
                        FlowProcessor.downloadUrl(it.key),
                        linkStyle
                    )
                )
            }
        }

        private fun fromUpyunFiles(prefix: String, linkStyle: LinkStyle, fileList: List<UpyunFile>): List<ImageModel> =
            fileList.map {
                // The row id hashes "prefix/name". Upyun entries carry only a name, so the URL is
                // built from the prefix and that name.
                ImageModel.fromUpyunFileInfo(
                    it, prefix,
                    buildLink(
                        ("$prefix/${it.name}").hash(),
                        prefix,
                        it.name,
                        UpyunUtil.buildUrl(prefix, it.name),
                        linkStyle,
                    )
                )
            }
    }
}
