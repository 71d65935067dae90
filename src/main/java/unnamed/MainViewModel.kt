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

    // The signed-in user's name, shown in the drawer header; sticky, so a header made again shows the last one.
    val userEvents = EventLiveData<Any?>(true)

    // The pre-confirm sheet's confirmed images, which the upload page queues (ImageUploadFragment.enqueueUploads).
    val uploadQueue = EventLiveData<UploadQueue>()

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

            // The fetched policy's pages, as the agreement dialog opens them.
            context.getString(com.quaravex.prinevex.R.string.user_protocol) -> policy.value?.let { com.quaravex.prinevex.feature.main.OpenSecondPolicy(fragment.requireActivity() as com.quaravex.prinevex.feature.main.MainActivity, it)() }

            context.getString(com.quaravex.prinevex.R.string.privacy) -> policy.value?.let { com.quaravex.prinevex.feature.main.OpenFirstPolicy(fragment.requireActivity() as com.quaravex.prinevex.feature.main.MainActivity, it)() }

            context.getString(com.quaravex.prinevex.R.string.clear_cache) -> {
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                liveData.value = item
            }

            else -> settingDestinations.entries.firstOrNull { context.getString(it.key) == item.name }?.value
                ?.takeIf { androidx.navigation.fragment.NavHostFragment.findNavController(fragment).graph.findNode(it) != null }
                ?.let { navigate(fragment, it) }
        }
    }

    // The upload page's queue (ImageUploadFragment.enqueueUploads) and the progress screen (UploadingFragment):
    // each queued task is an uploading row of the history (upload_state < 0) until it is cleared: "-1" while it
    // runs, "-3" with its link when it is done, "-4" when it failed.
    private val uploadingDao get() = com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL.uploadHistoryDao()

    /** Whether [path] is already uploaded to the stored platform (ok: a finished row with a link). */
    suspend fun checkState(path: String): com.quaravex.prinevex.model.State =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val done = uploadingDao.getByFileUri(path).any {
                it.url.isNotEmpty() && it.platform == com.quaravex.prinevex.persistence.AppConfigurationRegistry.imageUploadPlatform
            }
            if (done) com.quaravex.prinevex.model.State.ok() else com.quaravex.prinevex.model.State.idle()
        }

    suspend fun saveUploading(tasks: List<com.quaravex.prinevex.model.UploadTask>) =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            tasks.forEach { uploadingDao.save(com.quaravex.prinevex.persistence.sqlitedb.DBImage.from(it).copy(uploadState = "-1")) }
            com.quaravex.prinevex.feature.uploading.UploadingViewModel.getInstance().setLoading(uploadingDao.getUploadingImages(0, 1000))
        }

    /** A task's step as the uploaders post it (the page marks tasks found already uploaded this way). */
    fun updateTask(task: com.quaravex.prinevex.model.UploadTask) {
        uploads.value = task
    }

    // The finished-row writes below and updateItem's run one at a time, in the order they are made.
    private val historyWrites = kotlinx.coroutines.Dispatchers.IO.limitedParallelism(1)

    private val uploadingRows = androidx.lifecycle.Observer<com.quaravex.prinevex.model.UploadTask?> { task ->
        if (task?.state == "4") viewModelScope.launch(historyWrites) {
            uploadingDao.changeState(task.uri, if (task.isSuccess) "-3" else "-4", task.url)
            com.quaravex.prinevex.feature.uploading.UploadingViewModel.getInstance().setLoading(uploadingDao.getUploadingImages(0, 1000))
        }
    }

    init {
        uploads.observeForever(uploadingRows)
        // A started app shows the stored user until the next login, profile refresh or log-out.
        if (com.quaravex.prinevex.persistence.UserRegistry.sessionToken.isNotEmpty()) userEvents.value = com.quaravex.prinevex.persistence.UserRegistry.username
    }

    private val uploadTracker = UploadTracker()

    fun getTracker() = uploadTracker

    /** Marks the history row of an upload (the history keys its rows by uri) with its state and link. */
    fun updateItem(id: String, url: String, state: String) =
        viewModelScope.launch(historyWrites) {
            com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL.uploadHistoryDao().changeState(id, state, url)
        }

    /** The host list's entry of the current upload platform (the default cloud). */
    fun getDefaultCloud() = PlatformCatalog.cloudSettings().firstOrNull { it.selected }

    /** Asks the lists to reload: after saving a host's settings, and after an upload (MainFragment.handleUploadState). */
    fun refresh() = refreshState.postValue(true)

    /** The repository's default branch from the GitHub API (GET repos/{owner}/{repo}), or null with the error message. */
    suspend fun fetchDefaultBranch(config: com.quaravex.prinevex.persistence.GithubConfiguration): Pair<com.quaravex.prinevex.model.GithubBranch?, String> =
        kotlinx.coroutines.withContext(backgroundDispatcher()) {
            try {
                val request = Request.Builder().get().url("https://api.github.com/repos/${config.owner}/${config.repo}")
                    .header("Authorization", "token ${config.token}").build()
                httpClientHolder.newCall(request).execute().use { response ->
                    val body = org.json.JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
                    if (response.isSuccessful) com.quaravex.prinevex.model.GithubBranch(body.getString("default_branch")) to ""
                    else null to body.optString("message", response.code.toString())
                }
            } catch (e: Exception) {
                null to e.toString()
            }
        }

    /** Fetches the Lsky token for the stored host, email and password (Lsky's token API); a refused login leaves no token and says so. */
    fun refreshByStrategy() = viewModelScope.launch {
        val token = kotlinx.coroutines.withContext(backgroundDispatcher()) { createLskyUploader().getToken() }
        com.quaravex.prinevex.persistence.LskyRegistry.token = token
        if (token.isEmpty()) com.toolkit.core.utils.ToastUtils.toast(com.toolkit.core.utils.getResString(com.quaravex.prinevex.R.string.lsky_token_failed))
    }

    // The upload history tab's members (HistoryFragment).
    /** True while the list scrolls up (the upload button may show); false while it scrolls down. */
    val loadingMore = MutableLiveData<Boolean>()

    fun setLoadingMore(loadingMore: Boolean, idle: Boolean) {
        this.loadingMore.value = loadingMore
    }

    /** "0" lists every upload; "1" only the collected ones. */
    val filter = MutableLiveData("0")

    fun isCollectionMode() = filter.value == "1"

    /** The upload page's list action: 0 refresh, 1 selection started, 2 select all, 3 delete checked, 4 link style. */
    val state = MutableLiveData(-1)

    /** The reselected tab's (position, page). */
    val tabReselected = MutableLiveData<Pair<Any, Any>>()

    val uploadedUrl = MutableLiveData<String?>()

    val cloud = MutableLiveData<OptionCloudModel>()

    val linkStyleChanged = MutableLiveData<Unit>()

    fun onLinkStyleChanged() {
        linkStyleChanged.value = Unit
    }

    /** Whether the app bar is enabled: the gallery turns it on while it is started. */
    val appBarEnabled = MutableLiveData(false)

    fun setAppBarEnabled(enabled: Boolean) {
        appBarEnabled.value = enabled
    }

    /** The user as the backend has it now. */
    suspend fun fetchUser(objectId: String) = userRepository.fetchUser(objectId)

    /** Stores [user] as the local user; with [replaceSession] false the local session, password and membership stay. */
    fun updateUser(user: com.quaravex.prinevex.model.IHUser, replaceSession: Boolean) {
        userEvents.value = user.username
        if (replaceSession) return com.quaravex.prinevex.persistence.UserRegistry.update(user)
        com.quaravex.prinevex.persistence.UserRegistry.username = user.username
        com.quaravex.prinevex.persistence.UserRegistry.email = user.email
        com.quaravex.prinevex.persistence.UserRegistry.emailVerified = user.emailVerified
        com.quaravex.prinevex.persistence.UserRegistry.updatedAt = user.updatedAt
    }

    /** The profile rows that EmailVerifyClickHandler leaves: reset the password (after a confirm) and log out. */
    fun onSettingClick(fragment: com.quaravex.prinevex.feature.profile.ProfileSettingFragment, item: TextPreference) {
        val context = fragment.requireContext()
        when (item.name) {
            context.getString(com.quaravex.prinevex.R.string.reset_password) -> ThemedDialog(context).setMessage(com.quaravex.prinevex.R.string.ar_u_sure)
                .setPositiveButton(com.quaravex.prinevex.R.string.text_yes, com.quaravex.prinevex.feature.profile.ProfileSettingFragmentClick4(fragment))
                .setNegativeButton(com.quaravex.prinevex.R.string.text_no, null).show()

            context.getString(com.quaravex.prinevex.R.string.logout) -> {
                com.quaravex.prinevex.persistence.UserRegistry.reset()
                userEvents.value = context.getString(com.quaravex.prinevex.R.string.drawer_nickname)
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }

    /** Drops the cached app settings so they are read again from the store (after a restore). */
    fun reset() = com.quaravex.prinevex.persistence.AppConfigurationRegistry.refresh()


    // The feeds' selection mode and the commands the upload page's toolbar sends to its visible feed.
    private var selecting = false
    val barVisible = androidx.lifecycle.MutableLiveData(true)
    val deleteEvent = EventLiveData<Any?>()
    val batchEvent = EventLiveData<Any?>()
    val refreshEvent = EventLiveData<Any?>()

    // state 1 and -1 (which the feeds' state observers ignore) let the upload page's toolbar follow the selection.
    fun enterSelectMode() { selecting = true; state.value = 1 }

    fun exitSelectMode() { selecting = false; state.value = -1 }

    fun isSelecting(): Boolean = selecting

    fun setBarVisible(visible: Boolean, force: Boolean) {
        if (force || barVisible.value != visible) barVisible.value = visible
    }

    /** Collections changed (moved to a folder): the collection pages reload. */
    val collectChangedEvent = EventLiveData<Any?>()

    fun notifyCollectChanged() {
        collectChangedEvent.value = Unit
    }

    // While set, the collection container's pages can't be swiped.
    var isLocked = false

    // The GitHub folder page's close events, keyed by the folder's title (FlowGithubDirFragment).
    val events = com.quaravex.liveeventbus.EventLiveData<Any?>()

    // The Lsky feed's names for the feeds' selection mode and bars (LskyFlowRootFragment), and the tab the upload
    // page scrolls back to the top.
    fun startSelection() = enterSelectMode()

    fun isLoading(): Boolean = isSelecting()

    val canLoadMore get() = barVisible

    fun loadMore(visible: Boolean, force: Boolean) = setBarVisible(visible, force)

    val liveCloud = MutableLiveData<com.quaravex.prinevex.model.XbtcCloud>()

    /** Leaves the Coding feed's selection (its cancelEvent), keyed like deleteEvent. */
    val cancelEvent = EventLiveData<Any?>()
    // The Gitee feed's commands from the upload page, keyed by the configuration id (FlowGiteeFragment).
    val sortEvent = EventLiveData<Any?>()
    val selectAllEvent = EventLiveData<Any?>()
    val exitSelectEvent = EventLiveData<Any?>()
}
