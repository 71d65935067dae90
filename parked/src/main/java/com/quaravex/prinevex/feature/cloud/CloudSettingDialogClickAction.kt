/*
 * Turns a click on a View into a call to the fragment's click handler for one captured cloud
 * setting.
 */
package com.quaravex.prinevex.feature.cloud

import android.view.View
import unnamed.CloudSetting
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.Transformer2

class CloudSettingDialogClickAction(
    val fragment: CloudSettingDialogFragment,
    val cloudSetting: CloudSetting,
) : FunctionBase(1), Transformer2 {
    override fun invoke(p1: Any?): Any? {
        // A non-View argument throws ClassCastException before the handler runs.
        invoke(p1 as View)
        return KotlinUnit.INSTANCE
    }

    fun invoke(view: View) {
        CloudSettingDialogFragment.onCloudSettingClicked(fragment, cloudSetting)
    }
}
