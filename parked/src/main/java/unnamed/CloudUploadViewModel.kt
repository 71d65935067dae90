/*
 * Keeps upload screen state in a PreuploadState that changes only through applyUpdate, either with
 * inline copies or with reducer objects that map one state to the next. startEventHandling
 * subscribes to the event flow for the given URIs and sends each upload event to onStart,
 * updateProgress, onComplete, onError or showToast. Upload items are matched by urlObjectKey: a
 * start adds an item if none has that key, a completion copies the url in and rebuilds the joined
 * result, and an error removes the item. Platform alias and id are chosen from the configured
 * upload platform string.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.liveeventbus.EventLiveData
import kotlinx.coroutines.flow.map

class CloudUploadViewModel : BaseViewModel2<PreuploadState>() {

    fun getPlatformAlias(
        defaultGithubConfiguration: GithubConfiguration,
        defaultUCloudConfiguration: UCloudConfiguration,
        defaultDiyCloudConfiguration: DiyCloudConfiguration,
    ): String {
        // An unrecognized platform string gives an empty alias.
        return when (AppConfigurationRegistry.imageUploadPlatform) {
            "platform_github" -> defaultGithubConfiguration.alia
            "platform_ucloud" -> defaultUCloudConfiguration.ucloudAlia
            "platform_diy" -> defaultDiyCloudConfiguration.alia
            else -> ""
        }
    }

    fun getPlatformId(
        defaultGithubConfiguration: GithubConfiguration,
        defaultUCloudConfiguration: UCloudConfiguration,
        defaultDiyCloudConfiguration: DiyCloudConfiguration,
    ): String {
        // Unlike getPlatformAlias, an unrecognized platform falls back to the raw platform string,
        // so the result is never the empty string for a non-empty setting.
        return when (AppConfigurationRegistry.imageUploadPlatform) {
            "platform_github" -> defaultGithubConfiguration.id
            "platform_ucloud" -> defaultUCloudConfiguration.ucloudId
            "platform_diy" -> defaultDiyCloudConfiguration.id
            else -> AppConfigurationRegistry.imageUploadPlatform
        }
    }

    fun startEventHandling(uriList: UriListHolder, onEmpty: () -> Unit) {
        // Captured once, so every mapped event yields milliseconds measured from the same starting
        // point.
        val delayTime = System.currentTimeMillis()
        applyUpdate { _ ->
            EventSource.eventFlow(uriList)
                .map {
                    // PrepareUpload changes nothing; each other event type maps to exactly one
                    // handler.
                    when (it) {
                        is PrepareUpload -> {}
                        is StartUpload -> onStart(it.preuploadModel)
                        is ProgressUpdateUpload -> updateProgress(it.current, it.total)
                        is CompleteUpload -> onComplete(it.preuploadModel)
                        is ErrorUpload -> onError(it.preuploadModel)
                        is ShowToast -> showToast(it.message)
                    }
                    // elapsed time since event handling started
                    System.currentTimeMillis() - delayTime
                }
                .execute { this }
            launch(PlatformCatalog.dispatcher()) { onEmpty() }
        }
    }

    /**
     * Appends without checking urlObjectKey, so an item with an existing key is added again here,
     * unlike StartUploadTask.
     */
    fun addUploadItem(preuploadModel: PreuploadModel) = applyUpdate {
        it.copy(uploadList = it.uploadList + preuploadModel)
    }

    fun onStart(preuploadModel: PreuploadModel) = applyUpdate(StartUploadTask(preuploadModel, System.currentTimeMillis()))

    fun updateProgress(current: Int, total: Int) = applyUpdate {
        // The index only moves forward: with index 5, an update of current 3 and total 10 gives
        // IndexedValue(5, 10).
        it.copy(uploadProcess = IndexedValue(current.coerceAtLeast(it.uploadProcess.index), total))
    }

    fun onComplete(preuploadModel: PreuploadModel) = applyUpdate(CompleteUploadTask(preuploadModel))

    fun onError(preuploadModel: PreuploadModel) = applyUpdate(RemoveUploadItemReducer(preuploadModel))

    fun showToast(message: String) = ToastHelper2.showShort(message)

    /**
     * Reducer applied when an upload finishes, which fills in that item's url and publishes the
     * combined result.
     */
    class CompleteUploadTask(private val preuploadModel: PreuploadModel) : (PreuploadState) -> PreuploadState {
        override fun invoke(preuploadState: PreuploadState): PreuploadState {
            val li = preuploadState.uploadList.map {
                // Every item with the same key gets the completed url; all others are kept as they
                // are.
                if (it.urlObjectKey == preuploadModel.urlObjectKey) {
                    it.copy(url = preuploadModel.url)
                } else {
                    it
                }
            }
            // Result joins the urls of the whole list with single spaces, so two items give "urlA
            // urlB".
            val newUrl = li.joinToString(separator = " ") { it.url }
            // Clearing currentUploadPath marks that no upload is in progress.
            return preuploadState.copy(uploadList = li, currentUploadPath = "", result = newUrl)
        }
    }

    private class StartUploadTask(
        private val preuploadModel: PreuploadModel,
        private val uploadingDelayTime: Long
    ) : (PreuploadState) -> PreuploadState {
        override fun invoke(preuploadState: PreuploadState): PreuploadState {
            val uploadList = preuploadState.uploadList.toMutableList()
            // A repeated start for a known key keeps the existing entry instead of adding a second
            // one.
            if (uploadList.find { it.urlObjectKey == preuploadModel.urlObjectKey } == null) {
                uploadList.add(preuploadModel)
            }
            // Clears any earlier result and records the start time passed in from onStart.
            return preuploadState.copy(
                uploadList = uploadList,
                currentUploadPath = preuploadModel.uri.toString(),
                result = null,
                uploadingDelayTime = uploadingDelayTime,
            )
        }
    }

    private class RemoveUploadItemReducer(private val preuploadModel: PreuploadModel) :
        (PreuploadState) -> PreuploadState {
        override fun invoke(preuploadState: PreuploadState): PreuploadState {
            // Drops every item sharing the failed model's key, leaving all others in their order.
            return preuploadState.copy(uploadList = preuploadState.uploadList.filterNot { it.urlObjectKey == preuploadModel.urlObjectKey })
        }
    }

    private class UpdateUploadPathReducer(private val currentUploadPath: String) :
        (PreuploadState) -> PreuploadState {
        override fun invoke(preuploadState: PreuploadState): PreuploadState {
            // Replaces only currentUploadPath, leaving the list, result and progress untouched.
            return preuploadState.copy(currentUploadPath = currentUploadPath)
        }
    }

    fun getClouds(): EventLiveData<List<XbtcCloud>> = _cloudList

    fun loadClouds(loadOps: PlatformCatalog.LoadCallback) = applyUpdate { loadCallback(loadOps) }

    fun selectCloud(cloud: XbtcCloud) = launch { changePlatform(cloud) }
}
