package com.quaravex.prinevex.feature.setting

import android.os.Bundle
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.model.OnPrimeSuccessEvent
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseListFragment
import unnamed.LiveEventBusCore
import unnamed.NavigationHelper
import unnamed.PaymentEvent
import unnamed.TextPreference

class SettingFragment : BaseListFragment() {

    /**
     * Names matching neither setting change nothing but still trigger a reload.
     */
    fun onPreferenceChanged(name: String, isChecked: Boolean?) {
        // A null isChecked toggles the stored value.
        when (name) {
            // Names are matched against string resources, so callers must pass those exact
            // strings.
            getString(R.string.setting_auto_open_gallery) -> {
                AppConfigurationRegistry.isAutoOpenGallery =
                    isChecked ?: !AppConfigurationRegistry.isAutoOpenGallery
            }

            getString(R.string.setting_direct_upload_after_select_pic) -> {
                AppConfigurationRegistry.isDirectlyUploadAfterSelectPic =
                    isChecked ?: !AppConfigurationRegistry.isDirectlyUploadAfterSelectPic
            }
        }
        AppUtil.runOnMainThread {
            loadData()
        }
    }

    /**
     * Opens the developer screen only when the tapped entry is the about item and the stored email
     * matches exactly.
     */
    fun maybeShowDeveloperEntry(preference: TextPreference) {
        if (preference.title == getString(R.string.setting_about_app) &&
            UserRegistry.email == "developer@mail.example"
        ) {
            NavigationHelper.navigate(this, R.id.devFragment)
        }
    }

    /**
     * Adapter changes and login, payment and prime events all rebuild the list; the final call
     * fills it once on start.
     */
    override fun initData(bundle: Bundle?) {
        settingAdapter.liveData.observe(this) {
            loadData()
        }
        LiveEventBusCore.get().with(OnLoginEvent::class.java).observe(this) {
            loadData()
        }
        LiveEventBusCore.get().with(PaymentEvent::class.java).observe(this) {
            loadData()
        }
        LiveEventBusCore.get().with(OnPrimeSuccessEvent::class.java).observe(this) {
            loadData()
        }
        loadData()
    }

}
