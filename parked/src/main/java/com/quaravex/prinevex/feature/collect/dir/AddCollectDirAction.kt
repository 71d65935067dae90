/*
 * Adds a collect directory to the database unless 50 already exist or its id is taken, and returns
 * the outcome as a State.
 */
package com.quaravex.prinevex.feature.collect.dir

import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir

class AddCollectDirAction(
  private val collectDir: CollectDir,
  private val viewModel: CollectDirViewModel
) {
  operator fun invoke(): State {
    val dbCollectDir = DBCollectDir.from(collectDir)
    return when {
      // The check uses >=, so with 50 directories stored the next add is refused.
      viewModel.database.collectController.collectDirSize >= 50 -> {
        State.Error.copy(message = "最多只能创建 50 个收藏夹")
      }
      // Duplicates are matched by id, even though the message names the directory.
      viewModel.database.collectController.getCollectDir(dbCollectDir.id) != null -> {
        State.Error.copy(
          message = "${collectDir.name} 已存在"
        )
      }
      else -> {
        viewModel.database.collectController.addCollectDir(dbCollectDir)
        State.Success.copy("添加成功")
      }
    }
  }
}
