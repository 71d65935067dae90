/*
 * Lists the image-hosting platforms as radio items and stores the chosen one in
 * AppPreferences.bucket.cloudPlatform. loadPlatforms builds the items, with each selected flag
 * read from the stored platform, and hands them to generateState through execute. updateSelection
 * rewrites state.list, so it only affects items already loaded into state.
 */
package com.quaravex.prinevex.ui.cloud

import com.quaravex.prinevex.R
import app.settings.AppPreferences
import com.quaravex.prinevex.app.ui.radio.RadioItem
import com.quaravex.prinevex.app.ui.radio.TextResource
import com.quaravex.prinevex.ui.base.BaseViewModel
import io.reactivex.Observable

class CloudSettingViewModel(initialState: CloudSettingState) : BaseViewModel<CloudSettingState>(initialState) {

    // The matching item takes isSel (and becomes the stored platform when selected); all others are cleared on a selection and keep their state otherwise.
    fun updateSelection(key: String, isSel: Boolean) = withState { state ->
        val list = state.list.map { item ->
            if (key == item.key) {
                if (isSel) {
                    // The preference is written only when an item is selected; deselecting leaves
                    // the stored platform as it was.
                    AppPreferences.bucket.cloudPlatform = item.key
                }
                item.copy(selected = isSel)
            } else {
                // Selecting "platform_cos" clears every other item (true && !true = false).
                // Deselecting it leaves the others unchanged (selected && !false = selected).
                item.copy(selected = item.selected && !isSel)
            }
        }
        setState { copy(list = list) }
    }

    fun loadPlatforms() = withState {
       // The first item shows as selected for either of two stored keys, "platform_smms_register"
       // or "platform_smms_anonymity". Storing it through updateSelection, however, always writes
       // "platform_smms_register".
       val list = listOf(
           RadioItem(
               TextResource.of(R.string.cloud_smms),
               "platform_smms_register",
               desc = "免费的第三方图床，5G 容量",
               R.drawable.ic_setting_gray_24dp,
               AppPreferences.bucket.cloudPlatform == "platform_smms_register" ||
                       AppPreferences.bucket.cloudPlatform == "platform_smms_anonymity"
           ),

           RadioItem(
               TextResource.of(R.string.cloud_qiniu),
               "platform_qiniu",
               desc = "10G 免费容量，需绑定备案域名",
               R.drawable.ic_setting_gray_24dp,
               AppPreferences.bucket.cloudPlatform == "platform_qiniu"
           ),

           RadioItem(
               TextResource.of(R.string.cloud_rruu),
               "platform_rruu",
               desc = "聚合多家公有云和私有云接口的图床",
               R.drawable.ic_setting_gray_24dp,
               AppPreferences.bucket.cloudPlatform == "platform_rruu"
           ),

           RadioItem(
               TextResource.of(R.string.cloud_cos),
               "platform_cos",
               desc = "6 个月内免费",
               R.drawable.ic_setting_gray_24dp,
               AppPreferences.bucket.cloudPlatform == "platform_cos"
           ),

           RadioItem(
               TextResource.of(R.string.cloud_alioss),
               "platform_alioss",
               desc = "海量、安全、低成本、高可靠",
               R.drawable.ic_setting_gray_24dp,
               AppPreferences.bucket.cloudPlatform == "platform_alioss"
           )
       )
        // fromArray receives the whole list as one vararg element, so it emits a single List
        // rather than one item per platform.
        Observable.fromArray(list).execute {
            generateState(it)
        }
    }

    companion object
}
