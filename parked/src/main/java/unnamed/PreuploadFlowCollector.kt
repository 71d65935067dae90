package unnamed

import android.net.Uri
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.UCloudRegistry
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.flow.FlowCollector

class PreuploadFlowCollector<T>(
    private val collector: FlowCollector<List<UploadEntry>>,
    private val timestamp: Long,
    private val viewModel: PreuploadViewModel,
    private val state: PreuploadState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a UriListHolder throws ClassCastException here.
        val uris = (value as UriListHolder).uris
        // Entries are numbered and timed before the filter, so skipped uris leave gaps in the
        // numbering. updateTime steps 100 per position: timestamp 1000 at index 2 gives 1200.
        val entries = uris.mapIndexed { index, uri: Uri ->
            val uploadTask = UploadTask(
                id            = hashString("${uri}_${timestamp}_$index"),
                imagePlatform = AppConfigurationRegistry.imageUploadPlatform,
                imagePath     = resolveImagePath(uri),
                fileName      = FileNameFormatter.format(queryFileInfo(uri)?.first ?: uri.toString()),
                uri           = uri.toString(),
                storagePath   = StoragePath.create().build() as String,
                updateTime    = timestamp + index * 100,
                baseUrl       = viewModel.getPlatformAlias(
                    GithubConfiguration.createCurrentConfig(),
                    UCloudRegistry.toModel(),
                    DiyConfigurationRegistry.toModel()
                ),
                githubRepo    = PreuploadViewModel.platformIdOf(
                    state,
                    GithubConfiguration.createCurrentConfig(),
                    UCloudRegistry.toModel(),
                    DiyConfigurationRegistry.toModel()
                )
            )
            // The custom name gets timestamp plus index, a step of 1 rather than the 100 used for
            // updateTime.
            val configuredTask = if (AppConfigurationRegistry.isDiyLink) {
                uploadTask.copy(
                    fileName = AppUtil.wrapDiy(
                        DiyFileNameSpec.of(AppConfigurationRegistry.linkDiyFileName, uploadTask, timestamp + index)
                    ),
                )
            } else {
                uploadTask
            }
            UploadEntry.of(configuredTask, index + 1)
        }.filter { entry ->
            // Skip uris that the state already holds
            state.uploadEntries.none { it.task.uri == entry.task.uri }
        }
        // This emits even when every uri was filtered out, giving an empty list.
        collector.emit(entries)
    }
}
