package com.quaravex.prinevex.feature.main

import android.os.Looper
import android.os.MessageQueue

class MainFragmentIdleRunnable(private val firstFlag: Boolean, private val secondFlag: Boolean, private val fragment: MainFragment) : Runnable {
    override fun run() {
        // Runs the update once the current looper's queue is idle; secondFlag keeps the handler registered.
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            // When secondFlag is true, this clear or rebind repeats on every idle pass.
            override fun queueIdle(): Boolean {
                if (firstFlag) {
                    fragment.binder().clear()
                } else {
                    // The bound data is read at idle time, not when this runnable was created.
                    fragment.binder().bind(MainFragment.bindData(fragment), false)
                }
                return secondFlag
            }
        })
    }
}
