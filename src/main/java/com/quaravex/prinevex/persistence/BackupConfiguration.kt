/*
 * Immutable snapshot of every backup setting; BackupRegistry builds one in toModel and reads one
 * in update.
 */
package com.quaravex.prinevex.persistence

data class BackupConfiguration(
    val buType: String,
    val buEncryptRule: String,
    val buWebdavBaseUrl: String,
    val buWebdavAccount: String,
    val buWebdavPwd: String,
    val buSyncConfigTimestamp: Long,
    val buSyncConfigPullTimestamp: Long,
    val buAutoEnable: Boolean,
)
