package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
