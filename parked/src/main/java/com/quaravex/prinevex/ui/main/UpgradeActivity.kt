/*
 * Shows a non-cancelable dialog describing an update that Bugly's Beta reports, and starts the
 * download if the user agrees. onCreate registers a download listener and then fills and shows the
 * dialog; onDestroy removes the listener. Either button dismisses the dialog and finishes the
 * activity, so the download is started just before the screen closes.
 */
package com.quaravex.prinevex.ui.main

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseActivity
import com.quaravex.prinevex.util.ToastUtil
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.download.DownloadListener
import com.tencent.bugly.beta.download.DownloadTask

/**
 * 版本更新
 */
class UpgradeActivity : BaseActivity() {

    /**
     * Read once on first access and may be null, so every field read below falls back to an empty
     * string or zero.
     */
    private val upgradeInfo: UpgradeInfo? by lazy(LazyThreadSafetyMode.NONE) {
        Beta.getUpgradeInfo()
    }

    /**
     * Built once and reused; setCancelable(false) means the back key cannot close it, so one of
     * the two buttons must be tapped.
     */
    private val dialog: AlertDialog by lazy(LazyThreadSafetyMode.NONE) {
        val dialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton("立即更新") { dialog, _ ->
                    startUpdate(this)
                    dialog.dismiss()
                    finish()
                }
                .setNegativeButton("下次再说") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.create()
        dialog
    }

    companion object {
        fun startUpdate(activity: UpgradeActivity) {
            activity.startDownload()
        }
    }

    private fun startDownload() {
        ToastUtil.show("小白将在后台更新...")
        // Set before the download starts, so the file is written under the app's cache directory.
        Beta.storageDir = cacheDir
        handleDownloadFailure(Beta.startDownload())
    }

    private fun showUpgradeDialog() {
        // Skips showing a window on an activity that is already closing.
        if (isFinishing || isDestroyed) {
            return
        }
        // Clears any previous showing of the same dialog instance before its title and message are
        // replaced.
        dialog.dismiss()
        val title = upgradeInfo?.title ?: ""
        val versionName = upgradeInfo?.versionName ?: ""
        val newFeature = upgradeInfo?.newFeature ?: ""
        // Integer division from bytes to whole megabytes, e.g. 5,767,168 bytes gives 5,632 KB and
        // then 5 MB; any remainder is dropped.
        val fileSize = (upgradeInfo?.fileSize ?: 0L) / 1024 / 1024
        val publishTime = upgradeInfo?.publishTime.let {
        }
        val message = "v${versionName}\n${newFeature}"
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.TransparentTheme)
        Beta.registerDownloadListener(object : DownloadListener {
            override fun onReceive(task: DownloadTask?) {
            }

            override fun onCompleted(task: DownloadTask?) {
            }

            override fun onFailed(task: DownloadTask?, errorCode: Int, message: String?) {
                // A failure callback without a task is ignored.
                if (task == null) {
                    return
                }
                handleDownloadFailure(task)
            }
        })
        showUpgradeDialog()
    }

    override fun onDestroy() {
        // The listener refers to this activity, so it is removed before the activity goes away.
        Beta.unregisterDownloadListener()
        super.onDestroy()
    }

    private fun handleDownloadFailure(task: DownloadTask){
        // Only reads the status; no further handling is done
        task.status
    }
}
