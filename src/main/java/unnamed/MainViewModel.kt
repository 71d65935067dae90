package unnamed

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravex.liveeventbus.EventLiveData
import com.quaravex.prinevex.model.Announcement
import com.quaravex.prinevex.model.PolicyContent
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import lib.common.android.coroutine.backgroundDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit as RetrofitClient

/**
 * The state the main screen, its drawer and its pages share, kept in the activity's store
 * (every caller gets it through the activity's ViewModelProvider).
 */
class MainViewModel : ViewModel() {

    // The signed-in user's name, shown in the drawer header.
    val userEvents = EventLiveData<Any?>()

    // Set back to false whenever the drawer opens another page.
    val refreshState = MutableLiveData<Boolean>()

    // While set, a page takes the back press (for example to leave its selection mode).
    var backHandler: (() -> Unit)? = null

    fun canHandleBack(): Boolean = backHandler != null

    fun handleBack() {
        backHandler?.invoke()
    }

    // The app's remote configuration on Bmob, through the "retrofit_bmob" client.
    private val configRepository by lazy {
        AppConfigRepository(KoinJavaComponent.get(RetrofitClient::class.java, named("retrofit_bmob")))
    }

    /** The announcement of the remote configuration; null when it could not be fetched. */
    private val userRepository by lazy { KoinJavaComponent.get<BmobUserRepository>(BmobUserRepository::class.java) }

    // Accounts are looked up by their user name, which is the email they signed up with.
    suspend fun checkAccount(email: String) = userRepository.searchUsers(email)

    suspend fun sendResetMail(email: String) = userRepository.resetPwd(email)

    suspend fun getAnnouncement(): Announcement? = configRepository.getConfig().first?.announcement

    private val moshi: Moshi by KoinJavaComponent.inject(Moshi::class.java)
    private val httpClientHolder: OkHttpClient by KoinJavaComponent.inject(OkHttpClient::class.java)

    // The user and privacy policies of the policy file; null when it could not be fetched.
    val policy = MediatorLiveData<PolicyContent?>()

    fun fetchPolicy() {
        viewModelScope.launch(backgroundDispatcher()) {
            try {
                val request = Request.Builder().get()
                        .url("https://gitee.com/example-user/xbtc/raw/master/policy.json")
                        .build()
                // execute blocks, which is why this runs on the background dispatcher.
                val response = httpClientHolder.newCall(request).execute()
                val body = response.body
                // A missing body becomes an empty string, which Moshi cannot parse. That lands in
                // the catch and posts null.
                val s = body?.string() ?: ""
                val value = moshi.adapter(PolicyContent::class.java).fromJson(s)
                policy.postValue(value)
            } catch (e: Exception) {
                policy.postValue(null)
            }
        }
    }
}
