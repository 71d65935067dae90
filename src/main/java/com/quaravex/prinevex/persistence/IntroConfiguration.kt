/*
 * Immutable snapshot of the three intro settings, copied out of and back into IntroRegistry.
 */
package com.quaravex.prinevex.persistence

data class IntroConfiguration(
    val introChangeLog: String,
    val introBackupCloudConfig: Boolean,
    val introBackupUploadHistory: Boolean
)
