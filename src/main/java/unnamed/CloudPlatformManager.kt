/*
 * Keeps the ordered list of home-screen cloud platforms in two places: a persisted string of keys
 * joined by "{,}" and the Mavericks state list. syncHomeClouds builds the state from the string,
 * first repairing the string if needed. The edit methods then change both sides. removeCloud and
 * promoteCloud write the string directly. reorderClouds changes only the state, and releaseCloud
 * later writes that order back.
 */
package unnamed

import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlinx.coroutines.flow.flowOf
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2
import kotlin.lazy as lazyFast

class CloudPlatformManager(initialState: OptionalCloudsSettingState) :
    BaseViewModel2<OptionalCloudsSettingState>(initialState) {
    /**
     * Becomes true in startRefresh and false in stopRefresh; callers can read it but not set it.
     */
    var isRefreshing = false
        private set
    /**
     * Built once, on first access, and used to look up each stored key.
     */
    val platforms: List<CloudSetting> by lazyFast {
        PlatformCatalog.cloudSettings()
    }

    // Platform keys are stored in a single string joined by "{,}"
    fun syncHomeClouds() {
        // With nothing stored, the string is seeded from the enabled platforms, e.g. enabled ids a
        // and b give "a{,}b".
        if (AppConfigurationRegistry.homeOptionalClouds.isEmpty()) {
            AppConfigurationRegistry.homeOptionalClouds =
                platforms.filter { cloudEnabledPref(it.id).get() }
                    .map { it.id }
                    .joinToString("{,}")
        }
        if (AppConfigurationRegistry.homeOptionalClouds.contains("platform_niupic")) {
            AppConfigurationRegistry.homeOptionalClouds =
                AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                    .toMutableList().let {
                        // Removes only the first occurrence of that key.
                        it.remove("platform_niupic")
                        it
                    }.joinToString("{,}")
        }
        // This is a substring test on the joined string, not a test on whole keys.
        if (!AppConfigurationRegistry.homeOptionalClouds.contains(AppConfigurationRegistry.imageUploadPlatform)) {
            AppConfigurationRegistry.homeOptionalClouds =
                AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                    .filter { it.isNotEmpty() }.toMutableList()
                    .apply {
                        add(0, AppConfigurationRegistry.imageUploadPlatform)
                    }.joinToString("{,}")
        }
        val clouds = AppConfigurationRegistry.homeOptionalClouds.split("{,}")
            .map { platform ->
                val matched = platforms.firstOrNull {
                    it.id == platform
                } ?: throw IllegalArgumentException("cant find platform\uff1a$platform")
                OptionCloudModel(
                    platform = matched.id,
                    name = matched.name,
                    isChecked = matched.id == AppConfigurationRegistry.imageUploadPlatform
                )
            }
        flowOf(clouds).execute { withRequest(it) }
    }

    fun startRefresh() {
        isRefreshing = true
        setState {
            copy(list = list.map {
                it.copy(
                    isEdit = true,
                    isShowDelete = it.platform != AppConfigurationRegistry.imageUploadPlatform
                )
            })
        }
    }

    fun stopRefresh() {
        isRefreshing = false
        setState {
            copy(list = list.map {
                it.copy(isEdit = false, isShowDelete = false)
            })
        }
    }

    fun selectCloud(cloud: OptionCloudModel) {
        setState {
            copy(list = list.map {
                if (cloud.platform == it.platform) {
                    // The matching entry is replaced by the passed model, so any field the caller
                    // changed on it takes effect.
                    cloud.copy(isDragging = true)
                } else {
                    it.copy(isDragging = false)
                }
            })
        }
    }

    // Clears the drag flag and persists the current order
    fun releaseCloud(cloud: OptionCloudModel) {
        setState {
            val list = this.list.map {
                if (cloud.platform == it.platform) {
                    cloud.copy(isDragging = false)
                } else {
                    it.copy(isDragging = false)
                }
            }
            // The string is rebuilt from the current state order, which saves any moves made by
            // reorderClouds.
            AppConfigurationRegistry.homeOptionalClouds =
                list.map { it.platform }.joinToString("{,}")
            copy(list = list)
        }
    }

    fun removeCloud(cloud: OptionCloudModel) {
        AppConfigurationRegistry.homeOptionalClouds =
            AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                .toMutableList().let {
                    it.remove(cloud.platform)
                    it
                }.joinToString("{,}")
        setState {
            val list = this.list.toMutableList()
            list.remove(cloud)
            copy(list = list)
        }
    }

    fun promoteCloud(cloud: OptionCloudModel) {
        AppConfigurationRegistry.homeOptionalClouds =
            AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                .toMutableList().let {
                    // The new key is appended at the end.
                    it.add(cloud.platform)
                    it
                }.joinToString("{,}")
        withState { state ->
            val list = state.list.toMutableList()
            list.add(cloud)
            setState {
                copy(
                    list = list
                )
            }
        }
    }

    fun reorderClouds(from: Int, to: Int) {
        withState { state ->
            val l = state.list.toMutableList().apply { add(to, removeAt(from)) }
            setState {
                copy(
                    list = l
                )
            }
        }
    }

    companion object
}
