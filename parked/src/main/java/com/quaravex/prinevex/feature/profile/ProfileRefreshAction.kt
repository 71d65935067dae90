/*
 * Callback whose invoke goes through refresh, which asks the held fragment to updateProfile.
 */
package com.quaravex.prinevex.feature.profile

class ProfileRefreshAction(
    private val fragment: ProfileSettingFragment
) : () -> Unit {

    override fun invoke() {
        refresh()
    }

    fun refresh() {
        fragment.updateProfile()
    }
}
