/*
 * Overrides the chip helper's hooks so that save-path reads come from page.config and save-path
 * edits go back into it.
 */
package com.quaravex.prinevex.feature.configure

import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.persistence.UCloudConfiguration
import unnamed.SavePathChipHelper as ChipListBinder

class SavePathChipListener(val page: UcloudConfigPage, group: ChipGroup) : ChipListBinder(group) {

    override fun onSavePathsChanged(value: String) {
        // Each change builds a modified copy, and the listener only changes page.config by
        // assigning that copy back to it.
        page.config.copy(ucloudSavePaths = value).let {
            page.config = it
        }
    }

    override fun onSavePathChanged(value: String) {
        page.config.copy(ucloudSavePath = value).let {
            page.config = it
        }
    }

    override fun savePaths(): String {
        // The getters read page.config at call time, so they reflect any earlier change.
        return page.config.ucloudSavePaths
    }

    override fun savePath(): String {
        return page.config.ucloudSavePath
    }
}
