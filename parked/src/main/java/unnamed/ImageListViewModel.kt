package unnamed

import com.alibaba.sdk.android.oss.model.ListObjectsResult
import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowDirFragment
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UfileListModel
import com.quaravex.prinevex.model.UpyunFile
import com.quaravex.prinevex.model.UpyunRespone
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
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

class ImageListViewModel(
    state: OSSFlowState,
    private val savePath: String,
    private val platform: String,
    private val id: String,
) : BaseViewModel2<OSSFlowState>(state) {
    private lateinit var ucloudRepository: UcloudRepository

    // Selection mode; copied into every image when it changes
    var isLoading: Boolean = false

    private val linkStyles = LinkStyle.values()

    private val uploadHistoryDao: UploadHistoryDao by lazy { DB_CLOUD.uploadHistoryDao() }

    val checkedCount = ObservableValue(0)

    fun listPage(
        marker: String?,
        limit: Int = 1000,
        prefix: String = savePath,
        loadmore: Boolean,
    ): Flow<Pair<List<ImageModel>, String?>> {
        // Fails before any platform is asked when the configured link style matches no LinkStyle
        // key, so every platform's listing throws the same way.
        val linkStyle = linkStyles.find { it.key == AppConfigurationRegistry.linkStyle } ?: throw IllegalArgumentException()
        return when (platform) {
            "platform_alioss" -> {
                // The repository call runs as soon as listPage is called, not when the flow is
                // collected; only the mapping is deferred. A failed call becomes a flow that
                // throws on collection, so the error reaches the collector.
                val (state: State, result: ListObjectsResult?) = OssRepository.listOss(
                    prefix = prefix,
                    marker = marker,
                    limit = limit
                )
                if (state.isReady && result != null) {
                    flowOf(result).map {
                        fromCosObjects(prefix, linkStyle, it.objectSummaries) to it.nextMarker
                    }
                } else {
                    flow { throw IllegalStateException(state.toString()) }
                }
            }
            "platform_cos" -> {
                val (state: State, listBucket: ListBucket?) = CosRepository.listCos(
                    marker = marker,
                    prefix = prefix,
                    limit = limit
                )
                if (state.isReady && listBucket != null) {
                    flowOf(listBucket).map {
                        fromCosBuckets(prefix, linkStyle, it.contentsList) to it.nextMarker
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
                if (!state.isReady || listing == null) {
                    flow { throw IllegalStateException(state.toString()) }
                } else {
                    flowOf(listing).map {
                        fromFileInfos(prefix, linkStyle, it.items) to it.marker
                    }
                }
            }
            "platform_ucloud" -> {
                // The repository is built once per view model from the configuration whose
                // ucloudId equals id. With no such configuration the build throws. deleteItem
                // reads this field too, so a ucloud delete needs a listPage call first.
                if (!::ucloudRepository.isInitialized) {
                    ucloudRepository = get<UcloudRepository> {
                        val configuration: UCloudConfiguration = DB_CLOUD.ucloudDao().getList()
                            .firstOrNull { it.ucloudId == id }
                            ?: throw IllegalAccessException("")
                        parametersOf(configuration)
                    }
                }
                // Unlike the other platforms, the ucloud listing runs inside map, so it happens
                // only when the flow is collected.
                flowOf("").map {
                    val model = ucloudRepository.listFiles(prefix, marker, limit)
                    // Passes the view model so the companion helper can read the private
                    // ucloudRepository.
                    fromUfileListModel(model, prefix, this, linkStyle) to model.nextMarker
                }
            }
            "platform_upyun" -> {
                val (state: State, respone: UpyunRespone?) = UpyunRepository.listUpyun(
                    prefix, limit, marker,
                )
                if (state.isReady && respone != null) {
                    flowOf(respone).map {
                        // Upyun's iter is the marker for the next page, where Qiniu uses marker
                        // and the others use nextMarker.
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
        messages().value = Message.of(0, "")
        withState { state ->
            launchInViewModel {
                // A load without loadmore passes a null marker, so listing starts again from the
                // first page.
                listPage(if (loadmore) state.nextMarker else null, loadmore = loadmore).collect { (images, marker) ->
                    update {
                        // Load-more appends the new page, and a fresh load replaces the whole
                        // list. Either way nextMarker takes the marker of the page just fetched.
                        it.copy(images = if (loadmore) it.images + images else images, nextMarker = marker)
                    }
                }
            }
        }
    }

    /**
     * At most one image stays checked: the one whose id equals prefix, and only when checked is
     * true. Example: setChecked(true, "a/b.png") checks that image alone and sets the count to 1.
     */
    fun setChecked(checked: Boolean, prefix: String = "") {
        isLoading = checked
        update {
            it.copy(images = it.images.map { imageModel ->
                imageModel.copy(isChecked = prefix == imageModel.id && checked, showCheckBox = isLoading)
            })
        }
        // An empty prefix always gives a count of 0, even when checked is true.
        checkedCount.value = if (prefix.isEmpty() || !checked) 0 else 1
    }

    fun markChecked(item: ImageModel, checked: Boolean? = null) {
        withState {
            // A null checked flips the item's current state.
            val images = it.images.map { image ->
                if (image.id == item.id) {
                    image.copy(isChecked = checked ?: !image.isChecked)
                } else {
                    image
                }
            }
            // The count covers all images, directories included, since it is recomputed from the
            // new list.
            checkedCount.value = images.filter { image -> image.isChecked }.size
            update { state -> state.copy(images = images) }
        }
    }

    fun exportChecked(linkStyle: LinkStyle) = withState {
        LinkExporter.export(it.images.filter { image -> image.isChecked }, linkStyle)
    }

    suspend fun deleteItem(item: ImageModel): Boolean = withContext(DispatcherProvider.io) {
        // Any platform other than the four named ones is deleted through OSS, whereas listPage
        // throws for an unknown platform.
        when (platform) {
            "platform_qiniu" -> FlowProcessor.deleteQiniu(item.path)
            "platform_upyun" -> UpyunRepository.deleteUpyun(item.path)
            "platform_cos" -> CosRepository.delete(item.path)
            "platform_ucloud" -> ucloudRepository.delete(item.path)
            else -> OssRepository.delete(key = item.path)
        }
    }

    fun removeChecked(ids: Array<String>) = withState { state ->
        val items = state.images.filter { item -> item.id !in ids }
        update { it.copy(images = items) }
    }

    fun deleteHistory(url: String) {
        launchInViewModel {
            uploadHistoryDao.deleteByUrl(url)
        }
    }

    // Checks every file, or clears all checks when every file is already checked
    fun toggleChecked() {
        withState {
            // Only files are counted. Directories are never checked here but are unchecked when
            // clearing.
            val size = it.images.filter { image -> !image.isDir }.size
            Logger.d("OSSFlowViewModel", "liveCheckedSize = ${checkedCount.value} allsize = $size")
            val checkedSize = checkedCount.value
            // This compares counts, not ids. With 3 files and 2 checked, all 3 become checked and
            // the count becomes 3. With all 3 checked, everything is cleared. An empty list has
            // size 0 and count 0, so it takes the clearing branch.
            val images = if (checkedSize == null || checkedSize != size) {
                checkedCount.value = size
                it.images.map { image ->
                    if (!image.isDir) image.copy(isChecked = true) else image
                }
            } else {
                checkedCount.value = 0
                it.images.map { image -> image.copy(isChecked = false) }
            }
            update { state -> state.copy(images = images) }
        }
    }

    companion object : ViewModelFactoryBase<ImageListViewModel, OSSFlowState> {
        override fun create(viewModelContext: ViewModelContext, state: OSSFlowState): ImageListViewModel? {
            // Returns null for any context that is not a fragment context. Other fragments fall
            // back to the default creation.
            val fragmentContext = viewModelContext as? FragmentViewModelContext ?: return null
            return when (fragmentContext.fragment()) {
                is OSSFlowRootFragment -> {
                    val args = (fragmentContext.args() as OSSFlowRootFragment.Args)
                    ImageListViewModel(
                        state,
                        args.savePath,
                        args.ossPlatform,
                        args.id,
                    )
                }
                is OSSFlowDirFragment -> {
                    val args = fragmentContext.args() as OSSFlowDirFragment.Args
                    ImageListViewModel(
                        state,
                        args.savePath,
                        args.platform,
                        args.id,
                    )
                }
                else -> super.create(viewModelContext, state)
            }
        }

        private fun fromCosObjects(
            prefix: String,
            linkStyle: LinkStyle,
            fileList: List<OSSObjectSummary>,
        ): List<ImageModel> = fileList.map {
            ImageModel.createFromOssFile(
                it, prefix,
                LinkFormatter.format(
                    TemplateFormatter.applyHighlightSpans(it.key + prefix),
                    prefix,
                    PathUtils.fileName(it.key),
                    OssRepository.urlOf(it.key),
                    linkStyle
                )
            )
        }

        private fun fromCosBuckets(prefix: String, linkStyle: LinkStyle, it: List<ListBucket.Contents>): List<ImageModel> {
            return it.map {
                ImageModel.createFromCosFile(
                    it,
                    prefix,
                    LinkFormatter.format(
                        TemplateFormatter.applyHighlightSpans(prefix + it.key),
                        prefix,
                        PathUtils.fileName(it.key),
                        CosRepository.urlOf(it.key),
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
            // Missing contents give an empty list. A missing etag, file name or key falls back to
            // an empty string instead of failing.
            return it.contents?.map { content ->
                val fileId = toFileId(content.etag ?: "")
                val name = content.fileName?.let { fileName -> PathUtils.fileName(fileName) } ?: ""
                val link = LinkFormatter.format(
                    fileId,
                    prefix,
                    name,
                    viewModel.ucloudRepository.urlOf(content.key ?: ""),
                    linkStyle
                )
                ImageModel.createFromUfile(
                    content,
                    prefix,
                    link,
                    viewModel.ucloudRepository
                )
            } ?: emptyList()
        }

        private fun fromFileInfos(prefix: String, linkStyle: LinkStyle, it: Array<FileInfo>): List<ImageModel> {
            return it.map {
                ImageModel.createFromQiniuFile(
                    it,
                    prefix,
                    LinkFormatter.format(
                        TemplateFormatter.applyHighlightSpans(it.md5 + it.key),
                        prefix,
                        PathUtils.fileName(it.key),
                        FlowProcessor.urlOf(it.key),
                        linkStyle
                    )
                )
            }
        }

        private fun fromUpyunFiles(prefix: String, linkStyle: LinkStyle, fileList: List<UpyunFile>): List<ImageModel> =
            fileList.map {
                ImageModel.createFromUpyunFile(
                    it, prefix,
                    LinkFormatter.format(
                        TemplateFormatter.applyHighlightSpans("$prefix/${it.name}"),
                        prefix,
                        it.name,
                        UpyunRepository.urlOf(prefix, it.name),
                        linkStyle,
                    )
                )
            }
    }
}
