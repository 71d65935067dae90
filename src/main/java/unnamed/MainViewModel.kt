package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravex.liveeventbus.EventLiveData
import com.quaravex.prinevex.model.Announcement
import kotlinx.coroutines.launch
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


    // The per-platform dispatch (GetTaskLiveDataCoroutine) takes its uploaders from here, built from the
    // stores the configure pages write (registries, CloudDataBase).
    private fun retrofit(name: String): RetrofitClient = KoinJavaComponent.get(RetrofitClient::class.java, named(name))

    /** Koin lookup with the parameters the given loader builds (the dispatch's GitHub, DIY and UCloud uploaders). */
    inline fun <reified T : Any> get(noinline parameters: org.koin.core.parameter.ParametersDefinition? = null): T =
        KoinJavaComponent.getKoin().get(T::class, null, parameters)

    // The stored configuration of the chosen host is used, not the one a task was made with.
    fun usesDefaultCloud(): Boolean = true

    // One upload at a time per host: each flag is 1 while an upload of that host runs.
    private val cheveretoUploading = java.util.concurrent.atomic.AtomicInteger()
    private val lskyUploading = java.util.concurrent.atomic.AtomicInteger()
    private val githubUploading = java.util.concurrent.atomic.AtomicInteger()
    private val diyUploading = java.util.concurrent.atomic.AtomicInteger()

    fun getCheveretoConfig() = cheveretoUploading

    fun getLskyConfig() = lskyUploading

    fun getGithubConfig() = githubUploading

    fun getDiyConfig() = diyUploading

    fun createHelloUploader() = HelloRepository(retrofit("retrofit_bmob"), com.quaravex.prinevex.persistence.HelloConfiguration.getCurrentConfig())

    fun createQiniuUploader() = QiniuUploadRepository(retrofit("retrofit_bmob"))

    fun createCheveretoUploader() = ChevretoUploader(retrofit("retrofit_bmob"))

    fun createLskyUploader() = LskyRepository(retrofit("retrofit_bmob"))

    // Rruu's service, whose public clouds include niupic.
    fun createNiupicUploader() = app.image.ImageUploadRepository(ServiceProvider(retrofit("retrofit_rruu")))

    fun createUpyunUploader() = UpyunUtil.also {
        with(com.quaravex.prinevex.persistence.UpyunRegistry) { it.initialize(bucket, userName, password) }
    }

    internal fun createCosUploader() = CosRepository.also { it.initTransferManager() }

    fun createAliossUploader() = UploadRepo()

    fun createSmmsRegisterUploader() = UploadViewModel(
        api.image.host.SmMsHost(KoinJavaComponent.get(okhttp3.OkHttpClient::class.java), KoinJavaComponent.get(com.squareup.moshi.Moshi::class.java)).retrofit
    )

    // Uploads in flight: each uploader's live data is a source; the main screen observes uploadTask for
    // every step and the end of each upload (null when an uploader resets its task).
    val uploads = androidx.lifecycle.MediatorLiveData<com.quaravex.prinevex.model.UploadTask?>()

    val uploadTask: androidx.lifecycle.LiveData<com.quaravex.prinevex.model.UploadTask?> get() = uploads

    private val pendingTasks = mutableListOf<androidx.lifecycle.LiveData<com.quaravex.prinevex.model.UploadTask>>()

    fun pendingTasks() = pendingTasks

    /** Uploads [bytes] as [task] through the uploader of the task's platform (GetTaskLiveDataCoroutine). */
    fun upload(task: com.quaravex.prinevex.model.UploadTask, bytes: ByteArray) = viewModelScope.launch {
        // The dispatch reads the stored configurations (CloudDataBase), so it runs off the main thread.
        val data = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { GetTaskLiveDataCoroutine(task, this@MainViewModel, bytes)() }
            ?: return@launch
        UploadTaskCoroutine(this@MainViewModel, data).run()
    }

    /** The finished task's link in the chosen link style. */
    fun link(task: com.quaravex.prinevex.model.UploadTask) =
        TemplateFormatter.buildLink(task.id, task.path, task.path, task.url, TemplateFormatter.findLinkStyle())
}
