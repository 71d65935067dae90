package com.quaravex.prinevex.feature.home.bulkcopy

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlinx.coroutines.flow.map

class BulkCopyViewModel(initialState: BulkCopyState) : BaseViewModel<BulkCopyState>(initialState) {
    var loading: Boolean = false
    /**
     * Built once per instance, so each lookup reuses one array.
     */
    val styles by lazy { LinkStyle.values() }

    fun loadDate(task: BulkUploadTask) {
        // If no style matches the configured key, nothing is loaded and state stays untouched.
        val style = styles.find { it.key == AppConfigurationRegistry.linkStyle } ?: return
        withState {
            // Every task gets its link formatted in the configured style
            tasksFlow(task.uploadTasks())
                .map { tasks: List<UploadTask> ->
                    tasks.map { uploadTask ->
                        val model = ImageModel.fromUploadTask(uploadTask)
                        BulkCopyItem(
                            uploadTask.id,
                            model.copy(
                                styleItem = LinkFormatter.format(model.id, model.path, model.name, model.url, style)
                            )
                        )
                    }
                }
                .execute { withResult(it) }
        }
    }

    /**
     * Restyles only the items already in state; the configured style in AppConfigurationRegistry
     * is not changed, so a later loadDate uses the configured one again.
     */
    fun applyLinkStyle(linkStyle: LinkStyle) = setState {
        val styledMessages = messages.map {
            val model = it.image
            it.copy(
                image = model.copy(
                    styleItem = LinkFormatter.format(model.id, model.path, model.name, model.url, linkStyle)
                )
            )
        }
        copy(messages = styledMessages)
    }
}
