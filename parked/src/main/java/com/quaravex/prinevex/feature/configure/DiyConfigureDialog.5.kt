package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import unnamed.BaseFragment

class DiyConfigureDialog : BaseFragment() {
    lateinit var config: DiyCloudConfiguration

    /**
     * 填充字段
     */
    fun populateFields() = binding3.run {
        // Put the cursor at the end of the restored text.
        aliasEdit.setText(config.alia);aliasEdit.setSelection(config.alia.length)
        hostEdit.setText(config.host);hostEdit.setSelection(config.host.length)
        // 设置媒体类型
        mediaTypeSpinner.setSelection(
            if (config.mediaType == "multipart/form-data") {
                0
            } else if (config.mediaType == "application/x-www-form-urlencoded") {
                1
            } else {
                // Any other media type, including an empty one, selects the third entry.
                2
            }
        )
        methodSpinner.setSelection(
            if (config.method == "POST") {
                0
            } else {
                // Every method except exactly "POST" selects index 1; the match is case-sensitive.
                1
            }
        )
        binding3.imageFieldEdit.setText(config.imageField)
        binding3.responseImgEdit.setText(config.responseImg)
        // 添加已有的参数
        extrasLayout.removeAllViews()
        // Rows were cleared first, so calling this again rebuilds them instead of duplicating.
        config.extrasMap.forEach { (key, value) ->
            extrasLayout.addView(extrasLayout.inflateEntryRow(key, value))
        }
        // 添加已有的头
        headersLayout.removeAllViews()
        config.headersMap.forEach { (key, value) ->
            headersLayout.addView(headersLayout.inflateEntryRow(key, value))
        }
    }
}
