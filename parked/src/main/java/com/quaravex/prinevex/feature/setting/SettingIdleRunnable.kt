/*
 * Defers registering the idle handler to whichever looper thread runs this runnable.
 */
package com.quaravex.prinevex.feature.setting

import android.os.Looper

class SettingIdleRunnable(
    private val flag: Boolean,
    private val fragment: SettingFragment
) : Runnable {
    override fun run() {
        // Looper.myQueue reads the current thread's queue, so this must run on a thread with a
        // Looper.
        Looper.myQueue().addIdleHandler(SettingIdleHandler(flag, fragment))
    }
}
