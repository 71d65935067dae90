package com.quaravex.prinevex.feature.cloud

import unnamed.BaseListFragment
import unnamed.CloudSetting
import unnamed.matchesString
import unnamed.navigate

class CloudSettingDialogFragment : BaseListFragment() {

    // Dispatches the selected cloud option to the matching configuration screen.
    fun onItemClick(cloudProvider: CloudSetting) {
        // Routing depends only on platformKey; no other field of the setting affects which screen
        // opens.
        val cloudProviderText = cloudProvider.platformKey
        // Branches are tested from top to bottom and only the first match runs, so if one key
        // matches two resolved strings, the earlier branch wins. A key that matches none of them
        // does nothing and gives no feedback.
        when {
            cloudProviderText.matchesString(resolveString(2131820655)) -> {
                openConfiguration("DiyCloudConfiguration")
            }
            cloudProviderText.matchesString(resolveString(2131820652)) -> {
                openConfiguration("CodingConfiguration")
            }
            cloudProviderText.matchesString(resolveString(2131820651)) -> {
                // These branches open a navigation destination by id, not a named configuration
                // screen.
                navigate(2131296422)
            }
            cloudProviderText.matchesString(resolveString(2131820663)) -> {
                navigate(2131296562)
            }
            cloudProviderText.matchesString(resolveString(2131820665)) -> {
                navigate(2131296629)
            }
            cloudProviderText.matchesString(resolveString(2131820671)) -> {
                navigate(2131296810)
            }
            cloudProviderText.matchesString(resolveString(2131820668)) -> {
                navigate(2131296755)
            }
            cloudProviderText.matchesString(resolveString(2131820654)) -> {
                navigate(2131296456)
            }
            cloudProviderText.matchesString(resolveString(2131820669)) -> {
                navigate(2131296771)
            }
            cloudProviderText.matchesString(resolveString(2131820650)) -> {
                navigate(2131296386)
            }
            cloudProviderText.matchesString(resolveString(2131820673)) -> {
                navigate(2131296915)
            }
            cloudProviderText.matchesString(resolveString(2131820660)) -> {
                openConfiguration("GithubConfiguration")
            }
            cloudProviderText.matchesString(resolveString(2131820658)) -> {
                openConfiguration("GiteeConfiguration")
            }
            cloudProviderText.matchesString(resolveString(2131820672)) -> {
                openConfiguration("UCloudConfiguration")
            }
        }
    }

}
