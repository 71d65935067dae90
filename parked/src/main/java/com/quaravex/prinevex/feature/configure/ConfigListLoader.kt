/*
 * Returns the stored configurations by reading the list from the object that page.daoOf() gives,
 * inside a suspend call.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.UCloudConfiguration

class ConfigListLoader(val page: UcloudConfigPage) {

    suspend fun load(): List<UCloudConfiguration> {
        return page.daoOf().list
    }
}
