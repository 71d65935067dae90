package com.quaravex.prinevex.feature.main

import com.quaravex.prinevex.R
import unnamed.AdLoader
import unnamed.BaseContentFragment
import unnamed.UploadStatusViewModel

// The lines of this version of MainFragment that are not in the build yet: AdLoader is defined
// nowhere, and UploadStatusViewModel is no view (and has no drawerEvent).
class MainFragment : BaseContentFragment() {
    private val bottomSheet by lazy { binding.root.findViewById<UploadStatusViewModel>(R.id.upload_container) }
    private val adLoader by lazy {
        AdLoader(this, this, getString(R.string.ad_id_search))
    }
    val adLoaderIns get() = adLoader
    val bottomSheetView get() = bottomSheet
}
