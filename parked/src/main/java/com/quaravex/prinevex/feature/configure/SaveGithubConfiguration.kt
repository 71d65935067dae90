package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

suspend fun GithubConfigureDialog.saveGithubConfiguration() {
    val id = args.id
    val configuration = config
    // The id was edited: drop the entry stored under the old id
    if (id != configuration.id) {
        DB_CLOUD.githubDao().deleteById(args.id)
    }
    // Saved under config's current id, whether or not that id was changed.
    DB_CLOUD.githubDao().addToDBAndSp(
        config.withDefaults(),
        false
    )
}
