/*
 * Turns a View event into a call to the fragment's selection handler for one captured cloud
 * setting.
 */
package com.quaravex.prinevex.feature.cloud

import android.view.View
import unnamed.CloudSetting
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.Transformer2

class CloudSettingDialogSelectAction(
    val fragment: CloudSettingDialogFragment,
    val cloudSetting: CloudSetting,
) : FunctionBase(1), Transformer2 {
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as View)
        return KotlinUnit.INSTANCE
    }

    /**
     * The view is ignored; only the captured fragment and setting are passed on.
     */
    fun invoke(view: View) {
        CloudSettingDialogFragment.onCloudSettingSelected(fragment, cloudSetting)
    }
}
