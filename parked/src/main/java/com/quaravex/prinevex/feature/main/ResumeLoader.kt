/*
 * Turns loading on, suspends until the shared model's fetch returns, then turns loading off again.
 */
package com.quaravex.prinevex.feature.main

internal suspend fun loadOnResume(mainFragment: MainFragment) {
    mainFragment.setLoading(true)
    MainFragment.getSharedModel(mainFragment).fetch()
    mainFragment.setLoading(false)
}
