package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.feeds.gitee.FlowGiteeDirFragment
import com.quaravex.prinevex.feature.feeds.gitee.FlowGiteeFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.FileHelper.getFileType

/** The Gitee feed's rows (written from FlowGiteeFragment's calls). */
data class ModelListState(val request: Async<List<ImageModel>> = Uninitialized, val images: List<ImageModel> = emptyList()) : MavericksState

// Written from its callers (FlowGiteeFragment, FlowGiteeDirFragment): one folder of the stored Gitee configuration [id],
// listed and deleted through GiteeRepository, as FlowGithubViewModel does it for GitHub.
class DirViewModel(state: ModelListState, private val id: String) : MavericksViewModel<ModelListState>(state), KoinComponent {
    companion object : MavericksViewModelFactory<DirViewModel, ModelListState> {
        // The image files a folder lists, as GithubImageFlowCollector keeps them.
        private val IMAGE_TYPES = setOf("jpg", "png", "jpeg", "webp", "gif", "bmp", "heic", "heif")

        override fun create(viewModelContext: ViewModelContext, state: ModelListState) = DirViewModel(
            state, when (val args = viewModelContext.args) {
                is FlowGiteeFragment.Arg -> args.id!!
                else -> (args as FlowGiteeDirFragment.Arg).id!!
            }
        )
    }

    /** 0 while loading, 2 with the message when loading failed (BaseListFragment.observeResults). */
    val state = MutableLiveData<Pair<Int, String>>()
    private lateinit var repository: GiteeRepository
    private var folder = ""
    private var selectMode = false

    fun isSelectMode() = selectMode

    /** Lists the folder [path] whose tree is [sha]; with no sha, the branch head's tree (the root). */
    fun load(sha: String = "", path: String = "") {
        val linkStyle = LinkStyle.values().firstOrNull { it.id == AppConfigurationRegistry.linkStyle } ?: return
        state.value = 0 to ""
        folder = path
        viewModelScope.launch {
            val configuration = withContext(Dispatchers.IO) { DB_CLOUD.giteeDao().getList().find { it.id == id } }
                ?: return@launch run { state.value = 2 to appContext().getString(R.string.gitee_feed_no_configuration) }
            repository = get(parameters = GiteeClientProvider(configuration))
            var tree = sha
            if (tree.isEmpty()) {
                val (body, branchState) = repository.getBranch()
                if (body == null) return@launch run { state.value = 2 to branchState.msg }
                tree = JSONObject(body.string()).optJSONObject("commit")?.optString("sha").orEmpty()
            }
            val (content, treeState) = repository.loadTree(tree)
            if (content == null) return@launch run { state.value = 2 to treeState.msg }
            val dir = if (path.isEmpty()) "" else "${path.trim('/')}/"
            val models = content.tree.filter { it.type == "tree" || it.path.substringAfterLast('.').lowercase() in IMAGE_TYPES }.map {
                val url = "https://gitee.com/${configuration.owner}/${configuration.repo}/raw/${configuration.branch}/$dir${it.path}"
                val model = ImageModel(id = dir + it.path, uri = "", url = url, platform = "platform_gitee", name = it.path, state = "1",
                    createTime = 0L, path = it.path, mimeType = it.path.getFileType(), isDir = it.type == "tree", sha = it.sha)
                model.copy(link = TemplateFormatter.buildLink(model.id, model.path, model.name, model.url, linkStyle))
            }.sortedWith(ImageDirComparator<ImageModel>())
            setState { copy(images = models) }
        }
    }

    fun setChecked(model: ImageModel, isChecked: Boolean) {
        setState { copy(images = images.map { if (it.id == model.id) it.copy(isChecked = isChecked) else it }) }
    }

    /** Starts (with the row [id] checked) or ends the selection. */
    fun setSelectMode(on: Boolean, id: String = "") {
        selectMode = on
        setState { copy(images = images.map { it.copy(isChecked = on && it.id == id, isEdit = on) }) }
    }

    /** Checks every file, or none when all are checked. */
    fun selectAll() {
        setState {
            val all = images.filter { !it.isDir }.all { it.isChecked }
            copy(images = images.map { it.copy(isChecked = !all && !it.isDir) })
        }
    }

    fun setSort(style: LinkStyle) {
        AppConfigurationRegistry.linkStyle = style.id
    }

    /** Deletes the checked files of [images] from the repository (and their history rows), then from the list. */
    fun deleteChecked(images: List<ImageModel>) = viewModelScope.launch {
        val checked = images.filter { it.isChecked && !it.isDir }
        val deleted = mutableListOf<ImageModel>()
        for (image in checked) {
            val (_, result) = repository.delete(image.id, image.sha)
            if (result.isSuccess) {
                withContext(Dispatchers.IO) { DB_GLOBAL.uploadHistoryDao().deleteByUrl(image.url) }
                deleted.add(image)
            } else state.value = 2 to appContext().getString(R.string.delete_url_failed, image.path, result.msg)
        }
        // Only the checked ids whose delete succeeded leave the list.
        setState { copy(images = this.images.filterNot { model -> deleted.any { it.id == model.id } }) }
    }
}
