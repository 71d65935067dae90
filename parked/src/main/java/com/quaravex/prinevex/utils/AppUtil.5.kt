package com.quaravex.prinevex.utils

import android.content.Context
import android.os.Build
import com.quaravex.prinevex.model.UploadTask
import com.tencent.vasdolly.helper.ChannelReaderUtil
import unnamed.CancellableJob
import unnamed.ComponentLocator
import unnamed.LifecycleHolder
import unnamed.MutableValueHolder

object AppUtil {

    val context: Context get() = ComponentLocator.get(Context::class.java)

    val isPlayFlavor: Boolean get() = channel == "play"

    val isNotPlayFlavor: Boolean get() = channel != "play"

    // Falls back to "play" when no channel is written into the package.
    val channel: String get() = ChannelReaderUtil.getChannel(context).orEmpty().takeIf { !it.isBlank() } ?: "play"

    val deviceName: String get() = Build.MANUFACTURER + Build.MODEL

    // Nothing to set up.
    fun initialize() {}

    // Returns the text unchanged.
    fun keepText(text: String): String = text

    // Returns the name unchanged.
    fun keepName(name: String): String = name

    fun addStatisticObserver(owner: LifecycleHolder, componentName: String) {
        owner.lifecycle.addObserver { _, _ -> }
    }

    fun addStatisticObserver(owner: LifecycleHolder, context: Context) {
        owner.lifecycle.addObserver { _, _ -> }
    }

    /**
     * A null task stays null.
     */
    fun CancellableJob.resetUploadTask(liveData: MutableValueHolder<UploadTask?>) {
        cancel()
        liveData.value = liveData.value?.copy(
            indexFiles = "0",
            countFiles = 100
        )
    }

    /**
     * Empty stays empty, so no bare "/" appears; "img" becomes "img/".
     */
    fun ensureTrailingSlash(prefix: String) = if (prefix.isEmpty() || prefix.endsWith('/')) prefix else "$prefix/"

    /**
     * Gives the first segment after savePath, or "" when nothing nested follows: "a/b/c/" with
     * savePath "a/" gives "b", but "a/b" gives "". If savePath is absent, the whole key is
     * searched.
     */
    fun buildObjectKey(key: String, savePath: String) =
        key.substringAfter(savePath).trimEnd('/').substringBefore('/', "")
}
