package unnamed

import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlinx.coroutines.flow.flowOf

class CloudPlatformManager(initialState: OptionalCloudsSettingState) :
    BaseViewModel2<OptionalCloudsSettingState>(initialState) {
    var isRefreshing = false
        private set
    val platforms: List<ImagePlatform> by lazyFast {
        FragmentOwner.platforms
    }

    // Platform keys are stored in a single string joined by "{,}"
    fun syncHomeClouds() {
        // With nothing saved yet, the list is seeded from the platforms whose enable preference is
        // on.
        if (AppConfigurationRegistry.homeOptionalClouds.isEmpty()) {
            AppConfigurationRegistry.homeOptionalClouds =
                platforms.filter { optionalPlatformPref(it.getPlatformKey()).value }
                    .map { it.getPlatformKey() }
                    .join("{,}")
        }
        // "platform_niupic" is always dropped from the saved keys.
        if (AppConfigurationRegistry.homeOptionalClouds.contains("platform_niupic")) {
            AppConfigurationRegistry.homeOptionalClouds =
                AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                    .toMutableList().let {
                        it.remove("platform_niupic")
                        it
                    }.joinWith("{,}")
        }
        // contains() tests a substring of the joined string, not a whole key; if the upload
        // platform is absent it is put first, e.g. "a{,}b" with upload "c" becomes "c{,}a{,}b".
        if (!AppConfigurationRegistry.homeOptionalClouds.contains(AppConfigurationRegistry.imageUploadPlatform)) {
            AppConfigurationRegistry.homeOptionalClouds =
                AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                    .toMutableList()
                    .apply {
                        add(0, AppConfigurationRegistry.imageUploadPlatform)
                    }.join("{,}")
        }
        val clouds = AppConfigurationRegistry.homeOptionalClouds.split("{,}")
            .map { platform ->
                val matched = platforms.firstOrNull {
                    it.getPlatformKey() == platform
                } ?: throw IllegalArgumentException("cant find platform\uff1a$platform")
                CloudItem(
                    platformKey = matched.getPlatformKey(),
                    name = matched.getDisplayName(),
                    selected = matched.getPlatformKey() == AppConfigurationRegistry.imageUploadPlatform
                )
            }
        flowOf(clouds).execute { onCloudsLoaded(it) }
    }

    fun startRefresh() {
        isRefreshing = true
        // While refreshing, every item is marked default and all but the current upload platform
        // are pinned; stopRefresh clears both flags.
        setState {
            copy(clouds = clouds.map {
                it.copy(
                    isDefault = true,
                    isPinned = it.platformKey != AppConfigurationRegistry.imageUploadPlatform
                )
            })
        }
    }

    fun stopRefresh() {
        isRefreshing = false
        setState {
            copy(clouds = clouds.map {
                it.copy(isDefault = false, isPinned = false)
            })
        }
    }

    fun selectCloud(cloud: CloudItem) {
        setState {
            copy(clouds = clouds.map {
                if (cloud.platformKey == it.platformKey) {
                    cloud.copy(isDragging = true)
                } else {
                    it.copy(isDragging = false)
                }
            })
        }
    }

    // Clears the drag flag and persists the current order
    fun releaseCloud(cloud: CloudItem) {
        // The order is saved from inside the reducer, so any order left by reorderClouds is
        // written here when the drag ends.
        setState {
            val list = clouds.map {
                if (cloud.platformKey == it.platformKey) {
                    cloud.copy(isDragging = false)
                } else {
                    it.copy(isDragging = false)
                }
            }
            AppConfigurationRegistry.homeOptionalClouds =
                list.map { it.platformKey }.join("{,}")
            copy(clouds = list)
        }
    }

    fun removeCloud(cloud: CloudItem) {
        AppConfigurationRegistry.homeOptionalClouds =
            AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                .toMutableList().let {
                    it.remove(cloud.platformKey)
                    it
                }.join("{,}")
        setState {
            val list = clouds.toMutableList()
            list.remove(cloud)
            copy(clouds = list)
        }
    }

    /**
     * The key is appended to the end of both the saved string and the list.
     */
    fun promoteCloud(cloud: CloudItem) {
        AppConfigurationRegistry.homeOptionalClouds =
            AppConfigurationRegistry.homeOptionalClouds.split("{,}")
                .toMutableList().let {
                    it.add(cloud.platformKey)
                    it
                }.join("{,}")
        withState { state ->
            val list = state.clouds.toMutableList()
            list.add(cloud)
            setState {
                copy(
                    clouds = list
                )
            }
        }
    }

    /**
     * Only the in-memory list is reordered; nothing is persisted until releaseCloud.
     */
    fun reorderClouds(from: Int, to: Int) {
        withState { state ->
            val l = state.clouds.toMutableList().moveItem(from, to)
            setState {
                copy(
                    clouds = l
                )
            }
        }
    }

    companion object
}
