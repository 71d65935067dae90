package com.quaravex.prinevex.feature.main

import com.quaravex.prinevex.model.UploadTask
import unnamed.BaseFragment
import unnamed.UploadingViewModel

// The lines of handleUploadState not in the build (the rest is in MainFragment.kt): UploadingViewModel
// (parked: its MvRx base is not written), MainViewModel.getRecords and onResume, defined nowhere.
class MainFragment : BaseFragment() {

  companion object {
    @JvmStatic
    fun handleUploadState(fragment: MainFragment, uploadTask: UploadTask?) {
      if (uploadTask == null) return
      UploadingViewModel.attach(uploadTask)
      when (uploadTask.state) {
        "4" -> if (uploadTask.isSuccess) {
            // the tip's action:
            fragment.getSharedModel().getRecords().onAction(uploadTask.id)
        }
        "3" -> fragment.getSharedModel().onResume(fragment)
      }
    }
  }
}
