/*
 * Builds the list of uploaded images for the bulk-copy sheet, pairing each image with a link built
 * by LinkFormatter. loadDate turns a BulkUploadTask into that list in the configured link style
 * and passes each async result from execute to withRequest. applyLinkStyle rebuilds every link in
 * the current state's list for a newly chosen style. A separate flag records whether the links
 * have already been copied.
 */
package com.quaravex.prinevex.feature.home.bulkcopy

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel
import unnamed.BulkCopyModel as BulkCopyItem
import unnamed.BulkCopyState
import unnamed.BulkUploadTask
import unnamed.LinkStyle
import unnamed.TemplateFormatter as LinkFormatter

class BulkCopyViewModel(initialState: BulkCopyState) : BaseViewModel<BulkCopyState>(initialState) {
    var loading: Boolean = false

    // Set once the links were copied automatically, so the sheet copies them only once.
    private var copied = false

    fun isCopied() = copied

    fun setCopied(value: Boolean) {
        copied = value
    }
    val styles by lazy { LinkStyle.values() }

    fun loadDate(task: BulkUploadTask) {
        // If no LinkStyle id matches the stored setting, nothing is loaded and the state is left
        // unchanged.
        val style = styles.find { it.id == AppConfigurationRegistry.linkStyle } ?: return
        withState {
            // Every task gets its link formatted in the configured style
            flowOf(task.tasks)
                .map { tasks: List<UploadTask> ->
                    tasks.map { uploadTask ->
                        val model = ImageModel.fromUploadTask(uploadTask)
                        BulkCopyItem(
                            uploadTask.id,
                            model.copy(
                                link = LinkFormatter.buildLink(model.id, model.path, model.name, model.url, style)
                            )
                        )
                    }
                }
                .execute { withRequest(it) }
        }
    }

    /**
     * Only the link changes; ids and other image fields are carried over, and map keeps the list
     * order.
     */
    fun applyLinkStyle(linkStyle: LinkStyle) = setState {
        val styledMessages = list.map {
            val model = it.imageModel
            it.copy(
                imageModel = model.copy(
                    link = LinkFormatter.buildLink(model.id, model.path, model.name, model.url, linkStyle)
                )
            )
        }
        copy(list = styledMessages)
    }
}
