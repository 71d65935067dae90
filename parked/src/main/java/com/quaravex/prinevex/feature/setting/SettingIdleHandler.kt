/*
 * Calls the fragment's onIdle whenever the looper's queue goes idle; flag decides whether the
 * handler stays registered.
 */
package com.quaravex.prinevex.feature.setting

import android.os.MessageQueue

class SettingIdleHandler(
    private val flag: Boolean,
    private val fragment: SettingFragment
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        fragment.onIdle()
        return flag
    }
}
