/*
 * Debug-page action that gets the digest AppUtil.computeApkSha256 returns for the page's context
 * and reports it in a short toast and a debug log line.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.utils.AppUtil
import unnamed.TaggedLogger
import unnamed.ToastHelper2

internal class LogApkDigestAction(private val page: DebugPage) : (() -> Unit) {
    override fun invoke() {
        page.logApkDigest()
    }

    // 打印签名
    private fun DebugPage.logApkDigest() {
        val apkDigest = AppUtil.computeApkSha256(requireContext())
        // The toast shows the digest with "ap" in front of it.
        ToastHelper2.showShort("ap$apkDigest")
        TaggedLogger.debug("DebugDialog", "apkDigest = $apkDigest")
    }
}
