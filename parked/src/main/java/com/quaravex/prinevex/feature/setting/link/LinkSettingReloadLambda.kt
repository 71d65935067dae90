/*
 * Wraps LinkSettingFragment.refreshLinks as a no-argument function value.
 */
package com.quaravex.prinevex.feature.setting.link

class LinkSettingReloadLambda(
    private val fragment: LinkSettingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.refreshLinks()
    }
}
