package com.quaravex.prinevex.feature.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import unnamed.BaseActivity
import unnamed.LiveEventBusCore
import unnamed.ShareReceiverSheetFragment
import unnamed.UriListHolder

/**
 * Receives images shared from another app (ACTION_SEND / ACTION_SEND_MULTIPLE of images) and shows
 * the pre-confirm sheet over the sharing app; dismissing the sheet finishes this activity.
 */
class ShareReceiverActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val uris = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
            else -> emptyList()
        }
        // The sheet's pre-confirm page takes the images as the upload page sends picked ones.
        LiveEventBusCore.instance.post(UriListHolder(uris), true)
        ShareReceiverSheetFragment().show(supportFragmentManager, null)
    }
}
