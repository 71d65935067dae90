package com.quaravex.prinevex.feature.main

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.BaseFragment
import unnamed.BulkTaskRegistry
import unnamed.BulkUploadManager
import unnamed.FileHelper
import unnamed.UploadingViewModel
import unnamed.copyToClipboard
import unnamed.trackMapOf

class MainFragment : BaseFragment() {

  companion object {
    @JvmStatic
    fun handleUploadState(fragment: MainFragment, uploadTask: UploadTask?) {
      // A null task is ignored: nothing is attached, tracked or updated.
      if (uploadTask == null) return
      UploadingViewModel.attach(uploadTask)
      // States other than "4", "3" and "0" fall through with no effect.
      when (uploadTask.state) {
        "4" -> if (uploadTask.isSuccess) {
          fragment.getSharedModel().refresh()
          // The pair picks the branch. Bulk hand-off needs first true and second non-null.
          // Auto-copy needs first false. A true first with a null second falls to the tip.
          val (first, second) = BulkTaskRegistry.takeBulkTask(uploadTask)
          if (first && second != null) {
            // Part of a bulk upload: hand the bulk task on and reopen the picker shortly after
            BulkUploadManager.instance.gotoUpdateViewState(second)
            fragment.getSharedModel().getTracker().push(trackMapOf(1, uploadTask.platform))
            fragment.requireView().postDelayed({ openPicker(fragment) }, 800L)
          } else if (!first && AppConfigurationRegistry.isAutoCopy) {
            copyToClipboard(fragment.getSharedModel().link(uploadTask))
            fragment.getSharedModel().getTracker().push(trackMapOf(2, uploadTask.platform))
            fragment.showMessage(fragment.getString(2131820836), true)
          } else {
            fragment.getSharedModel().getTracker().push(trackMapOf(2, uploadTask.platform))
            fragment.showTip(
              fragment.getString(2131821106, FileHelper.getFileName(uploadTask.path)),
              true,
              2131821107
            ) {
              fragment.getSharedModel().getRecords().onAction(uploadTask.id)
            }
          }
          // Every success path marks the item "1" after its own message; failure marks "-1".
          fragment.getSharedModel()
            .updateItem(uploadTask.id, uploadTask.url, "1")
        } else {
          fragment.showMessage(
            fragment.getString(2131821098, "${uploadTask.pureName}.${uploadTask.mimeType}", uploadTask.msg),
            false
          )
          fragment.getSharedModel().updateItem(uploadTask.id, uploadTask.url, "-1")
        }
        "3" -> fragment.getSharedModel().onResume(fragment)
        "0" -> {}
      }
    }
  }
}
