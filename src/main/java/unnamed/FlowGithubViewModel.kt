/*
 * Backs a GitHub tree listing with Mavericks state. loadData resolves a tree sha, either the one
 * passed in or the branch head commit's sha, then loads that tree through a repository built by
 * Koin from the configuration, and stores the resulting ImageModel rows in the state list.
 * Progress and errors go to loadState. Selection is kept in three places that the check methods
 * update together: each row's isChecked, the checkedCount live data and the allChecked flag.
 */
package unnamed

import com.quaravex.prinevex.feature.feeds.github.FlowGithubDirFragment
import com.quaravex.prinevex.feature.feeds.github.FlowGithubFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.model.GithubTreeContent
import com.quaravex.liveeventbus.EventLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory as ViewModelFactory
import com.airbnb.mvrx.ViewModelContext as AbstractSession
import com.airbnb.mvrx.withState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class FlowGithubViewModel(state: FlowGithubState, private val id: String) : BaseViewModel<FlowGithubState>(state), KoinComponent {

    /**
     * Takes the root id from the fragment args. A null id throws on !!, and any args other than
     * the two Arg types throw on the cast.
     */
    companion object : ViewModelFactory<FlowGithubViewModel, FlowGithubState> {
        override fun create(viewModelContext: AbstractSession, state: FlowGithubState): FlowGithubViewModel {
            return FlowGithubViewModel(
                state, when (val args = viewModelContext.args) {
                    is FlowGithubFragment.Arg -> args.id!!
                    else -> (args as FlowGithubDirFragment.Arg).id!!
                }
            )

        }
    }

    /**
     * Assigned only inside loadData's coroutine, after the configuration lookup finishes. Calling
     * fetchTreeEntry before that throws UninitializedPropertyAccessException.
     */
    private lateinit var githubRepository: BranchShaRepository
    val linkStyles = LinkStyle.values()

    /** 0 while loading, 2 with the message when loading failed (BaseListFragment.observeResults). */
    val loadState = MutableLiveData<Pair<Int, String>>()

    /**
     * Joins the paths, so parentPath "img" and model.path "a.png" give "img/a.png". An empty
     * parentPath uses model.path alone.
     */
    suspend fun fetchTreeEntry(model: ImageModel, parentPath: String = ""): Pair<ResponseBody?, State> {
        val file = if (parentPath.isEmpty()) model.path else "$parentPath/${model.path}"
        return githubRepository.fetchTree(file, model.sha)
    }


    fun loadData(path: String = "", branch: String = "") {
        // If the stored link style id matches no LinkStyle value, the method returns before
        // loadState or the list is touched.
        val linkStyle = linkStyles.firstOrNull { it.id == AppConfigurationRegistry.linkStyle } ?: return
        loadState.value = 0 to ""
        // Runs on Main because loadState.value uses LiveData's setValue, which must be called on
        // the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val configuration: GithubConfiguration = withContext(Dispatchers.IO) {
                GithubConfigLookup(this@FlowGithubViewModel)
            } ?: throw IllegalArgumentException("")
            // A new repository is resolved on every load, bound to the configuration just read.
            githubRepository = get<BranchShaRepository> { parametersOf(configuration) }
            var sha = ""
            // A given tree sha is used as is, otherwise the branch head commit is resolved first
            if (path.isNotEmpty()) {
                sha = path
            } else {
                // A failed branch call, or one with no body, ends the load with code 2 and the
                // repository's message.
                val (body, branchState) = githubRepository.getBranch()
                if (!branchState.isSuccess || body == null) {
                    loadState.value = 2 to branchState.msg
                    return@launch
                }
                try {
                    // The "commit" field is read as a string and parsed again to get "sha".
                    // optString yields "" for missing fields, and a parse exception leaves sha at
                    // "", so both cases reach the empty-sha branch below.
                    val commit = JSONObject(body.string()).optString("commit")
                    sha = JSONObject(commit).optString("sha")
                } catch (e: Exception) {

                }
            }
            // An empty sha ends the load with loadState set to 2.
            if (sha.isEmpty()) {
                loadState.value = 2 to "Branch sha not found"
                return@launch
            }
            // Loads the tree for whichever sha was chosen above.
            val (content, state) = githubRepository.loadTree(sha)
            if (state.isSuccess && content != null) {
                // The rows' links are under the folder path, which callers pass second (a folder's tree sha comes first).
                val models = content.toImageModels(branch, configuration, linkStyle)
                setState {
                    copy(list = models)
                }
                return@launch
            }
            loadState.value = 2 to state.msg
        }
    }

    /**
     * Only the row whose id equals path stays checked, and only when isChecked is true. Every
     * row's isEdit takes the new allChecked value. With path "" every row is unchecked and
     * checkedCount becomes 0.
     */
    fun updateChecked(isChecked: Boolean, path: String = "") {
        allChecked = isChecked
        setState {
            copy(list = list.map { it.copy(isChecked = path == it.id && isChecked, isEdit = isAllChecked()) })
        }
        checkedCount.value = if (path.isEmpty() || !isChecked) 0 else 1
    }

    fun setLinkStyle(linkStyle: LinkStyle) {
        // Stored where loadData reads the link style.
        AppConfigurationRegistry.linkStyle = linkStyle.id
    }


    /**
     * Removes every row whose id is in arr; ids that match no row are ignored.
     */
    fun deleteByIds(arr: Array<String>) {
        setState { copy(list = list.filterNot { arr.contains(it.id) }) }
    }


    fun deleteHistory(url: String) {
        // Database access runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.deleteByUrl(url)
        }
    }

    fun getRootId() = id
    /**
     * The DAO is created on first use.
     */
    val historyDao: UploadHistoryDao by lazy { DB_GLOBAL.uploadHistoryDao() }

    val checkedCount = EventLiveData<Int>(false).apply {
        value = 0
    }
    private var allChecked = false

    fun isAllChecked() = allChecked
    fun setAllChecked(b: Boolean) {
        allChecked = b
    }

    fun syncCheckedCount() {
        setState {
            // Only rows that are not folders count toward the total.
            val size = list.filter { !it.isDir }.size
            TaggedLogger.debug("FlowGithubViewModel", "liveCheckedSize = ${checkedCount.value} allsize = $size")
            val count = checkedCount.value
            // Toggles between all files checked and none checked
            val newList = if (count == null || count != size) {
                checkedCount.value = size
                list.map { if (!it.isDir) it.copy(isChecked = true) else it }
            } else {
                checkedCount.value = 0
                list.map { it.copy(isChecked = false) }
            }
            copy(list = newList)
        }
    }

    /**
     * A null isChecked flips the row's current value. The count is then taken over all checked
     * rows, folders included.
     */
    fun setChecked(imageModel: ImageModel, isChecked: Boolean? = null) {
        setState {
            val newList = list.map {
                if (it.id == imageModel.id) {
                    it.copy(
                        isChecked = if (isChecked != null) isChecked else !it.isChecked
                    )
                } else {
                    it
                }
            }
            checkedCount.value = newList.filter { it.isChecked }.size
            copy(list = newList)
        }
    }

    /** The tree's images and folders as rows, through the listing's GithubImageFlowCollector. */
    private suspend fun GithubTreeContent.toImageModels(path: String, configuration: GithubConfiguration, linkStyle: LinkStyle): List<ImageModel> {
        var models = emptyList<ImageModel>()
        GithubImageFlowCollector<List<com.quaravex.prinevex.model.GithubTree>>(FlowCollector { models = it }, path, this@FlowGithubViewModel, configuration, linkStyle).emit(tree)
        return models
    }
}
