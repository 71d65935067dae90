package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.quaravex.liveeventbus.EventLiveData
import com.quaravex.prinevex.model.Announcement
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

    /**
     * Records an upload task in the local history (DB_GLOBAL). The history DAO keys its rows by
     * uri (get and changeState look up `uri = :id`), so the task's uri is what is looked up.
     */
    fun startSaveTaskToDB(task: com.quaravex.prinevex.model.UploadTask) =
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val historyDao = com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL.uploadHistoryDao()
            val image = historyDao.get(task.uri)
            if (image == null) {
                // Not in the history yet: store the task with state "3"
                val dbImage = com.quaravex.prinevex.persistence.sqlitedb.DBImage.from(task).copy(uploadState = "3")
                historyDao.save(dbImage)
            } else {
                // An entry still in state "1" moves to "3", keeping its own URL if it has one
                if (image.uploadState == "1") {
                    // Entries in any state other than "1" are left untouched. An empty stored URL
                    // falls back to the task's URL.
                    historyDao.changeState(
                        image.uri,
                        "3",
                        image.url.ifEmpty { task.url },
                        System.currentTimeMillis()
                    )
                }
            }
        }
}
