/*
 * Loads every stored cloud configuration and returns the first whose ucloudId matches, or null
 * when none does.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.UCloudConfiguration

suspend fun findUcloudConfig(
    page: UcloudConfigPage,
    ucloudId: String,
): UCloudConfiguration? {
    val list = page.dao.getList()
    return list.find { ucfi ->
        ucfi.ucloudId == ucloudId
    }
}
