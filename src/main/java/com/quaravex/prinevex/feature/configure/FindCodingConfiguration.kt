/*
 * Scans the stored coding configurations for the one whose id matches the fragment's config,
 * returning null if none does.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

internal suspend fun findCodingConfiguration(fragment: CodingConfigureFragment): CodingConfiguration? {
    // Returns the first match, so any later entries with the same id are ignored.
    DB_CLOUD.codingDao().getList().forEach {
        if (it.id == fragment.config.id) {
            return it
        }
    }
    return null
}
