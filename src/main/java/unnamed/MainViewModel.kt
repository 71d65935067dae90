package unnamed

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.quaravex.liveeventbus.EventLiveData
import com.quaravex.prinevex.model.Announcement
import com.quaravex.prinevex.model.PolicyContent
import com.squareup.moshi.Moshi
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

    // Set when a settings row changed something the list shows; the settings page builds its list again.
    val liveData = MutableLiveData<Any>()

    // Destinations of settings rows, opened when they are in the navigation graph.
    private val settingDestinations = mapOf(
        com.quaravex.prinevex.R.string.image_upload_platform to com.quaravex.prinevex.R.id.cloudSettingDialogFragment,
        com.quaravex.prinevex.R.string.oss_protocol to com.quaravex.prinevex.R.id.openLicensePage,
        com.quaravex.prinevex.R.string.user_protocol to com.quaravex.prinevex.R.id.webViewFragment,
        com.quaravex.prinevex.R.string.privacy to com.quaravex.prinevex.R.id.webViewFragment,
    )

    /** What a tap on a settings row does, found by the row's title. */
    fun onSettingClick(fragment: com.quaravex.prinevex.feature.setting.SettingFragment, item: TextPreference) {
        val context = fragment.requireContext()
        val platforms = fragment.viewModel.platforms
        when (item.name) {
            context.getString(com.quaravex.prinevex.R.string.share_to_other) -> context.startActivity(
                android.content.Intent.createChooser(
                    android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_TEXT, context.getString(com.quaravex.prinevex.R.string.app_name)),
                    item.name
                )
            )

            context.getString(com.quaravex.prinevex.R.string.default_upload_quality) -> androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(item.name)
                .setSingleChoiceItems(
                    platforms.map { it.label }.toTypedArray(),
                    platforms.indexOfFirst { it.id == com.quaravex.prinevex.persistence.AppConfigurationRegistry.imageUploadQuality }
                ) { dialog, which -> fragment.onUploadQualitySelected(dialog, which) }
                .show()

            context.getString(com.quaravex.prinevex.R.string.privacy_title) -> context.startActivity(
                android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))
            )

            context.getString(com.quaravex.prinevex.R.string.clear_cache) -> {
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                liveData.value = item
            }

            else -> settingDestinations.entries.firstOrNull { context.getString(it.key) == item.name }?.value
                ?.takeIf { androidx.navigation.fragment.NavHostFragment.findNavController(fragment).graph.findNode(it) != null }
                ?.let { navigate(fragment, it) }
        }
    }

    // The feeds' selection mode and the commands the upload page's toolbar sends to its visible feed.
    private var selecting = false
    val barVisible = androidx.lifecycle.MutableLiveData(true)
    val deleteEvent = EventLiveData<Any?>()
    val batchEvent = EventLiveData<Any?>()
    val refreshEvent = EventLiveData<Any?>()

    fun enterSelectMode() { selecting = true }

    fun exitSelectMode() { selecting = false }

    fun isSelecting(): Boolean = selecting

    fun setBarVisible(visible: Boolean, force: Boolean) {
        if (force || barVisible.value != visible) barVisible.value = visible
    }
}
