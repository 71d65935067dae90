/*
 * Added as a lifecycle observer, it gives the activity the empty animation as both enter and exit
 * transition on each pause and resume.
 */
package com.quaravex.prinevex.feature.base

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quaravex.prinevex.R

class EmptyAnimObserver(private val activity: Activity) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        activity.overridePendingTransition(R.anim.empty, R.anim.empty)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        activity.overridePendingTransition(R.anim.empty, R.anim.empty)
    }
}
