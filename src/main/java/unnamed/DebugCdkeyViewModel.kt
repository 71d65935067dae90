package unnamed

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.quaravex.prinevex.model.CdKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import java.security.SecureRandom

// Written from its callers (DebugCdkeysPage, CdkeyLoadLambda, CopyCdKeysCoroutine and the reducers LoadAction,
// SetTypeAction, LoadResultLambda): the debug page's CD keys on Bmob classes/CDKey.
class DebugCdkeyViewModel(initialState: ListState) : MavericksViewModel<DebugCdkeyViewModel.ListState>(initialState) {

    data class ListState(
        val keyType: String = "1",
        val loadedPage: Int = 0,
        val keyList: List<CdKey> = emptyList(),
        val request: Async<List<CdKey>> = Uninitialized,
        val useCache: Boolean = false,
        val pageSize: Int = 0,
    ) : MavericksState

    val api = AppConfigRepository(KoinJavaComponent.get(Retrofit::class.java, named("retrofit_bmob")))

    /** What the list shows of a load: 1 done, 2 a message (BaseListFragment.observeResults). */
    val toolbar = MutableLiveData<Pair<Int, String>>()

    /** Random keys over the characters it is given. */
    val keyGenerator = KeyGenerator

    object KeyGenerator {
        private val random = SecureRandom()

        fun generate(chars: String) = (1..16).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    fun setLoading(refresh: Boolean) = withState(CdkeyLoadLambda(refresh, this))

    fun load() = setState { LoadAction(this) }

    fun setType(type: String) = setState { SetTypeAction(type)(this) }

    fun hasMore(size: Int) = api.totalCount > size

    fun launch(loader: suspend () -> List<CdKey>, onSuccess: (ListState, Async<List<CdKey>>) -> ListState) =
        loader.execute(Dispatchers.IO, reducer = onSuccess)

    fun onLoadResult(r: Async<List<CdKey>>, append: Boolean) {
        when (r) {
            is Success -> toolbar.postValue(1 to "")
            is Fail -> toolbar.postValue(2 to r.error.toString())
            else -> {}
        }
    }

    /** Copies [count] keys of the chosen type (reusing unused ones when useCache is on), then reloads the list. */
    fun generate(count: String) {
        setState { copy(pageSize = count.toInt()) }
        withState { state ->
            viewModelScope.launch {
                CopyCdKeysCoroutine(this@DebugCdkeyViewModel, state).run(this)
                setLoading(true)
            }
        }
    }
}
