package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.utils.AppUtil
import unnamed.LogUtil
import unnamed.ToastUtil

internal class LogApkDigestAction(private val page: DebugPage) : (() -> Unit) {
    override fun invoke() {
        page.logApkDigest()
    }

    // 打印签名
    private fun DebugPage.logApkDigest() {
        val apkDigest = AppUtil.getApkDigest(requireContext())
        ToastUtil.showToast("ap$apkDigest")
        // Logged under the DebugDialog tag rather than this class name, so filter logcat by that
        // tag.
        LogUtil.d("DebugDialog", "apkDigest = $apkDigest")
    }
}
