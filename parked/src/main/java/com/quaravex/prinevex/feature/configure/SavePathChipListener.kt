package com.quaravex.prinevex.feature.configure

import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.persistence.UCloudConfiguration
import unnamed.ChipListBinder

class SavePathChipListener(val page: UcloudConfigPage, group: ChipGroup) : ChipListBinder(group) {

    override fun setUcloudSavePaths(value: String) {
        // Stores a copy of the page's config with only this field changed, so the other save-path
        // value set earlier is kept.
        page.configOf().copy(ucloudSavePaths = value).let {
            page.configOf(it)
        }
    }

    override fun setUcloudSavePath(value: String) {
        page.configOf().copy(ucloudSavePath = value).let {
            page.configOf(it)
        }
    }

    override fun getUcloudSavePaths(): String {
        return page.configOf().ucloudSavePaths
    }

    override fun getUcloudSavePath(): String {
        return page.configOf().ucloudSavePath
    }
}
