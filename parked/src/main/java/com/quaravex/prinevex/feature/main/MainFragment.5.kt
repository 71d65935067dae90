/*
 * On each resume, checks the shared model's state in a coroutine and either runs the active-state
 * handler or reloads the model, throttled by a timestamp shared through MainSession.
 */
package com.quaravex.prinevex.feature.main

import kotlinx.coroutines.launch

class MainFragment : BaseFragment<FragmentMainBinding>(FragmentMainBinding::class.java) {

    override fun onResume() {
        super.onResume()
        launchCoroutine {
            // State 1 starts onStateActive in a child coroutine and leaves the timestamp
            // unchanged.
            if (getSharedModel().fetchState() == 1) {
                launch { onStateActive() }
            } else {
                // Reload only when more than 200 ms passed since the last resume
                if (System.currentTimeMillis() - MainSession.lastEnterMainTime > 200L) {
                    val model = getSharedModel()
                    model.reload()
                }
                // The timestamp is updated even when the reload is skipped, so resumes at 0, 150
                // and 300 ms each fall within 200 ms of the previous one and skip reloading.
                MainSession.lastEnterMainTime = System.currentTimeMillis()
            }
        }
    }
}
