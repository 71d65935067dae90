/*
 * Builds the settings screen's list of preference rows from values currently held in
 * AppConfigurationRegistry and publishes that list into SettingState through Mavericks' async
 * execute. launchAction is the entry point for a refresh. It builds a fresh list each time, so
 * toggles saved elsewhere appear on the next call. loadConfig is a separate suspend path to a
 * remote config repository.
 */
package unnamed

import android.os.Build
import com.quaravex.prinevex.model.Config
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.flow.flowOf
import unnamed.UploadSettings.PlatformCatalog
import com.airbnb.mvrx.Loading as LoadingState
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel
import com.quaravex.prinevex.R
import com.toolkit.core.utils.getResString as getString
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit as RetrofitClient
import unnamed.TextPreference as SettingItem

/**
 * Mavericks view model whose state carries the async request used to guard against overlapping
 * rebuilds.
 */
class SettingsViewModel(state: SettingState) : BaseViewModel<SettingState>(state) {

    companion object

    /**
     * Created lazily, so the Koin lookup of the Retrofit instance qualified "retrofit_bmob" runs
     * on the first loadConfig call, not at construction.
     */
    val repository by lazy { AppConfigRepository(KoinJavaComponent.get(RetrofitClient::class.java, named("retrofit_bmob"))) }

    /**
     * Looked up by id when building the default-quality row; if no entry's id equals
     * imageUploadQuality, that row's summary is an empty string.
     */
    val platforms: Array<PlatformCatalog> = PlatformCatalog.values()

    /**
     * The version row shows a fixed literal. The cache row divides the byte size of cacheDir by
     * 1024 twice (1572864 bytes gives 1.5) before AppUtil formats it to two places and appends
     * "M".
     */
    fun buildSettingItems(): List<StoreDefaults> = mutableListOf(
        SettingItem(
            getString(R.string.version_name),
            "2.6.11_2982",
            image = R.drawable.ic_about
        ),
        SettingItem(getString(R.string.share_to_other), image = R.drawable.ic_share),
        SettingItem(
            getString(R.string.image_upload_platform),
            platformDisplayName(AppConfigurationRegistry.imageUploadPlatform),
            image = R.drawable.ic_baseline_cloud_upload_24
        ),
        SettingItem(
            getString(R.string.choose_sandbox_dir),
            getString(R.string.choose_sandbox_dir_description),
            image = R.drawable.ic_baseline_phone_android_24
        ),
        SwitchTextPreference(
            getString(R.string.auto_open_gallery_after_upload),
            getString(R.string.auto_open_gallery_after_upload_description),
            R.drawable.ic_baseline_photo_library_24,
            checked = AppConfigurationRegistry.isAutoOpenGallery,
        ),
        SwitchTextPreference(
            getString(R.string.skip_select_quality),
            getString(R.string.skip_select_quality_summary),
            R.drawable.ic_share,
            checked = AppConfigurationRegistry.isDirectlyUploadAfterSelectPic,
        ),
        SettingItem(
            getString(R.string.default_upload_quality),
            platforms.firstOrNull { it.id == AppConfigurationRegistry.imageUploadQuality }?.label ?: "",
            image = R.drawable.ic_baseline_bookmark_border_24
        ),
        SettingItem(
            getString(R.string.star_me),
            getString(R.string.star_me_desc),
            image = R.drawable.ic_github
        ),
        SettingItem(
            getString(R.string.privacy_title),
            getString(R.string.privacy_desc),
            image = R.drawable.ic_baseline_privacy_tip_24
        ),
        // Cache directory size in megabytes
        SettingItem(
            getString(R.string.clear_cache),
            AppUtil.formatDecimal(
                (FileUtil.getFolderSize(ThemeManager.context.cacheDir) * 1.0f / 1024 / 1024).toString(), 2, java.math.BigDecimal.ROUND_HALF_UP
            ) + "M",
            image = R.drawable.ic_clear_cache
        ),
        SettingItem(getString(R.string.join_telegram_group), "加入电报群", image = R.drawable.ic_tg),
        SettingItem(getString(R.string.user_protocol), "阅读用户协议", image = R.drawable.ic_user),
        SettingItem(getString(R.string.privacy), "阅读隐私协议", image = R.drawable.ic_private),
        SettingItem(getString(R.string.oss_protocol), "阅读开源协议", image = R.drawable.ic_oss),
    ).apply {
        // Only on API levels above 26 (Oreo), so API 26 itself gets the 14-row list without the
        // donation row.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // Index 2 places the donation row after the share row and shifts every later row down
            // by one.
            this.add(2, SettingItem(
                getString(R.string.support_me_by_alipay),
                AlipayHelper.launchAlipay(),
                image = R.drawable.ic_donate
            ))
        }
    }

    /**
     * Returns early while a previous request is still Loading, so repeated calls don't start
     * overlapping executions.
     */
    fun launchAction() = withState { state ->
        if (state.request is LoadingState<*>) return@withState
        // The list is built eagerly on the calling thread when flowOf's argument is evaluated.
        // execute then feeds each async value to fromRequest with true.
        flowOf(buildSettingItems()).execute { fromRequest(it, true) }
    }

    /**
     * Suspends on the repository call and returns its config, nullable, paired with a State.
     */
    suspend fun loadConfig(): Pair<Config?, State> = repository.getConfig()
}
