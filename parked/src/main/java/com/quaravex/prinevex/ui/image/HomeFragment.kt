/*
 * Confirms and deletes one image through the activity-scoped view model. A long click on an image
 * passes its model id to deleteImage, which shows a confirmation dialog. Only the positive button
 * sends a one-element id list to mainViewModel.deleteImages; the negative button just closes the
 * dialog through a shared listener object.
 */
package com.quaravex.prinevex.ui.image

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.loadmore.EpoxyModel
import app.ui.loadmore.ItemController
import app.ui.loadmore.ResultListener
import app.widget.preference.list.adapter.AbstractPreferenceAdapter
import app.widget.preference.list.adapter.LogHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class HomeFragment : Fragment() {
    /**
     * Scoped to the host activity, so all fragments of that activity share this view model
     * instance.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private fun deleteImage(
        id: String,
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage("确定删除图片吗？")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                mainViewModel.deleteImages(listOf(id))
            }
            .setNegativeButton("取消", DismissClickListener)
            .show()
    }

    /**
     * Holds no state, so one shared object can serve as the negative-button handler for every
     * dialog.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private inner class UploadHistoryStateHandler {

        inner class UploadHistoryCallback<T : EpoxyModel<*>, V> (
            state: UploadHistoryState
        ) : ResultListener<LogHelper, AbstractPreferenceAdapter.PreferenceItemHolder> {
            override fun onHistoryChanged(
                controller: LogHelper,
                holder: AbstractPreferenceAdapter.PreferenceItemHolder,
                state: Int
            ) {
                refreshHistory()
            }
        }

        inner class ImageLongClickListener(
            private val model: ImageModel,
            controller: ItemController,
            state: UploadHistoryState
        ) : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
            deleteImage(model.id)
                // Returning true marks the long click as consumed, so the press is not also
                // handled as a normal click.
                return true
            }
        }
    }
}
