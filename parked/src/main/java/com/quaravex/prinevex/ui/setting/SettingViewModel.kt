/*
 * Builds the list of entries for the settings screen and publishes it into the view model's state.
 * loadSettingItems reads the link style, the current image host and the upload quality from stored
 * preferences, pairs each with a label resource and an icon in a SettingItem, and passes the list
 * to updateState through ItemSource.fromItems. StateReducer then folds the resulting Async value
 * into SettingState.
 */
package com.quaravex.prinevex.ui.setting

import app.settings.AppPreferences
import app.stream.ItemSource
import com.toolkit.core.data.model.setting.SettingItem
import app.util.LogHelper
import app.util.StringRes
import app.util.hostName
import com.airbnb.mvrx.Async
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseViewModel

class SettingViewModel(state: SettingState) : BaseViewModel<SettingState>(state) {
    fun loadSettingItems() {
        withCurrentState {
            val normalLinkStyle = LogHelper.getLinkStyle()
            // Stored compression quality mapped to its display label
            val imageUploadQuality = when (AppPreferences.imageUploadQuality()) {
                // Only the stored values 0, 80 and 100 have their own labels; any other value,
                // such as 50, falls through to the else branch and shows "低".
                0 -> "原图"
                80 -> "中"
                100 -> "高"
                else -> "低"
            }
            // The first four entries show values read when this runs, so a later preference change
            // appears only after loadSettingItems is called again. The remaining entries carry
            // fixed text, and entries keep this order in the list.
            val settingItems: List<SettingItem> = listOf(
                SettingItem(
                    StringRes(R.string.current_version),
                    "v1.1.4",
                    R.drawable.ic_version_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.normal_link_style),
                    normalLinkStyle,
                    R.drawable.ic_link_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.image_hosting),
                    hostName(AppPreferences.currentHost()),
                    R.drawable.ic_imagehost_24dp
                ),
                SettingItem(
                    StringRes(R.string.image_upload_quality),
                    imageUploadQuality,
                    R.drawable.ic_compress_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.user_policy),
                    "阅读用户协议",
                    R.drawable.ic_user_policy_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.privacy_policy),
                    "阅读隐私协议",
                    R.drawable.ic_privacy_policy_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.user_guide),
                    "了解小白图床",
                    R.drawable.ic_user_guid_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.question_feedback),
                    "向我反馈问题",
                    R.drawable.ic_question_feedback_black_24dp
                ),
                SettingItem(
                    StringRes(R.string.telegram),
                    "加入电报群",
                    R.drawable.ic_telegram_black_24dp
                )
            )
            // The Async outcome of the list source goes to StateReducer rather than being written
            // into the state directly.
            updateState(ItemSource.fromItems(settingItems), StateReducer)
        }
    }

    companion object {
        /**
         * A stateless singleton that passes the state and the Async value straight to
         * SettingState.generateState, so that method decides how each outcome is stored.
         */
        object StateReducer : (SettingState, Async<List<SettingItem>>) -> SettingState {
            override fun invoke(state: SettingState, async: Async<List<SettingItem>>): SettingState =
                state.generateState(async)
        }
    }
}
