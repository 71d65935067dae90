package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.quaravex.prinevex.feature.feeds.coding.FlowCodingFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.CodingFile
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.FileHelper.getFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The Coding feed's rows ([items]) and the state of their last listing ([request]). */
data class FlowCodingState(
    val request: Async<List<ImageModel>> = Uninitialized,
    val items: List<ImageModel> = emptyList(),
) : MavericksState

/**
 * Written from the Coding feed's calls (FlowCodingFragment): lists one folder of the configuration the page is opened
 * with ([id]) through coding.net's web API, signed in by the web login's cookie and XSRF token, and deletes files there.
 */
class FlowCodingViewModel(state: FlowCodingState, private val id: String) : MavericksViewModel<FlowCodingState>(state), KoinComponent {

    companion object : MavericksViewModelFactory<FlowCodingViewModel, FlowCodingState> {
        override fun create(viewModelContext: ViewModelContext, state: FlowCodingState): FlowCodingViewModel =
            FlowCodingViewModel(state, (viewModelContext.args as FlowCodingFragment.Arg).id.orEmpty())
    }

    /** 0 while loading, 2 with the message when loading failed (BaseListFragment.observeResults). */
    val pageState = MutableLiveData<Pair<Int, String>>()

    private var selecting = false
    private var folder = ""

    fun isSelecting() = selecting

    fun setSelectMode(selecting: Boolean) {
        this.selecting = selecting
        setState { copy(items = items.map { it.copy(isChecked = false, isEdit = selecting) }) }
    }

    /** Enters or leaves the selection with the row [id] checked. */
    fun toggleSelectMode(selecting: Boolean, id: String) {
        this.selecting = selecting
        setState { copy(items = items.map { it.copy(isChecked = selecting && it.id == id, isEdit = selecting) }) }
    }

    fun setChecked(model: ImageModel, checked: Boolean) {
        setState { copy(items = items.map { if (it.id == model.id) it.copy(isChecked = checked) else it }) }
    }

    /** The style the rows' links are built in (the feeds' "sort" picker is the link-style choice, as on Gitee). */
    fun sortBy(option: LinkStyle) {
        AppConfigurationRegistry.linkStyle = option.id
        load()
    }

    /** Lists [path] ("" = the repository's root); a folder row's tap lists that folder. */
    fun load(path: String = folder) {
        folder = path
        pageState.value = 0 to ""
        setState { copy(request = Loading()) }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val config = DB_CLOUD.codingDao().getList().firstOrNull { it.id == id } ?: error("没有 Coding 配置")
                    val json = call(config, Request.Builder().url(api(config, "tree", path)))
                    val type = Types.newParameterizedType(List::class.java, CodingFile::class.java)
                    val files = get<Moshi>().adapter<List<CodingFile>>(type).fromJson(json.getJSONObject("data").getJSONArray("files").toString()).orEmpty()
                    files.map { it.toImageModel(config) }
                }
            }
            result.onSuccess { rows -> setState { copy(request = Success(rows), items = rows.sortedBy { !it.isDir }) } }
                .onFailure { e ->
                    setState { copy(request = Fail(e)) }
                    pageState.value = 2 to e.message.orEmpty()
                }
        }
    }

    fun refresh() = load()

    /** Deletes [images] on coding.net; those it deleted leave the history and the list. */
    fun delete(images: List<ImageModel>) {
        viewModelScope.launch {
            val deleted = withContext(Dispatchers.IO) {
                val config = DB_CLOUD.codingDao().getList().firstOrNull { it.id == id } ?: return@withContext emptyList()
                images.filter { image ->
                    val form = FormBody.Builder().add("lastCommitSha", image.sha).build()
                    runCatching { call(config, Request.Builder().url(api(config, "delete", image.path)).post(form)) }.isSuccess
                        .also { if (it) DB_GLOBAL.uploadHistoryDao().deleteByUrl(image.url) }
                }.map { it.id }
            }
            selecting = false
            setState { copy(items = items.filterNot { it.id in deleted }.map { it.copy(isChecked = false, isEdit = false) }) }
        }
    }

    private fun api(config: CodingConfiguration, op: String, path: String) =
        "https://${config.codingUser}.coding.net/api/user/${config.codingUser}/project/${config.codingProject}/depot/" +
            "${config.codingRepository}/git/$op/${config.codingBranch}" + if (path.isEmpty()) "" else "/$path"

    /** Runs [request] with the login's cookie and XSRF token; the answer's JSON when its code is 0. */
    private fun call(config: CodingConfiguration, request: Request.Builder): JSONObject {
        val response = get<OkHttpClient>().newCall(
            request.header("Cookie", config.codingCookie).header("X-XSRF-TOKEN", config.codingToken).build()
        ).execute()
        val json = JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
        check(json.optInt("code", -1) == 0) { json.optString("msg", "Coding: HTTP ${response.code}") }
        return json
    }

    private fun CodingFile.toImageModel(config: CodingConfiguration): ImageModel {
        val url = "https://${config.codingUser}.coding.net/p/${config.codingProject}/d/${config.codingRepository}/git/raw/${config.codingBranch}/$path"
        val style = LinkStyle.values().firstOrNull { it.id == AppConfigurationRegistry.linkStyle } ?: LinkStyle.URL
        return ImageModel(
            id = path, uri = "", url = url, platform = "platform_coding", name = name, state = "1", createTime = lastCommitDate,
            path = path, isDir = mode == "tree", sha = lastCommitId, isEdit = selecting,
            link = TemplateFormatter.buildLink(path, path, name, url, style), mimeType = name.getFileType(),
        )
    }
}
