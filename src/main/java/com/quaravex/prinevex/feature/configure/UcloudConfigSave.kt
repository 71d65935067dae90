/*
 * Saves the page's UCloud config, first deleting the old record when an edited entry's id changed;
 * checked configs get defaults and go through addToDBAndSp.
 */
package com.quaravex.prinevex.feature.configure

import kotlinx.coroutines.CoroutineScope
import unnamed.GithubConfigDefaults

//UCloud 保存配置
internal suspend fun CoroutineScope.saveUcloudConfig(context: UcloudConfigPage, id: String) {
    // "create" marks a new entry, so no old record is deleted.
    if (context.args.id != id && context.args.id != "create") {
        context.dao.deleteById(context.args.id)
    }
    if (context.config.ucloudIsCheck) {
        context.dao.addToDBAndSp(GithubConfigDefaults.withDefaults(context.config), false)
    } else {
        context.dao.add(context.config)
    }
}
