/*
 * Defines a Gitee repository configuration that is stored as a Room row and serialised with Moshi,
 * and moves it to and from the global GiteeRegistry settings. createCurrentConfig builds a
 * configuration from the registry, writeToSp copies a configuration back into it, and
 * writeToDbAndSp hands a list to the Gitee DAO. The primary key is a hash of repo, owner, branch
 * and token.
 */
package com.quaravex.prinevex.persistence

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import unnamed.hash
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * The id default is computed from the constructor's own repo, owner, branch and token, so two
 * configurations with equal values for these four share a key unless an id is passed explicitly.
 */
@Entity(tableName = "table_gitee")
@JsonClass(generateAdapter = true)
data class GiteeConfiguration(
    val owner: String = "",
    val repo: String = "",
    val branch: String = "master",
    val token: String = "",
    @ColumnInfo(name = "save_path") val savePath: String = "",
    @ColumnInfo(name = "save_paths") val savePaths: String = "",
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_check") val isCheck: Boolean = false,
    @PrimaryKey val id: String = generateId(repo, owner, branch, token),
    val alia: String = "",
) {

    companion object {
        const val TAG = "GiteeConfiguration"
        fun createCurrentConfig(): GiteeConfiguration {
            // Treats a zero createTime or an empty id in the registry as unset, replacing them
            // with the current time and a freshly derived id; the result is always marked checked.
            return GiteeConfiguration(
                owner = GiteeRegistry.owner,
                repo = GiteeRegistry.repo,
                branch = GiteeRegistry.branch,
                token = GiteeRegistry.token,
                savePath = GiteeRegistry.savePath,
                savePaths = GiteeRegistry.savePaths,
                createTime = if (GiteeRegistry.createTime == 0L) System.currentTimeMillis() else GiteeRegistry.createTime,
                isCheck = true,
                id = if (GiteeRegistry.id.isEmpty()) generateId(
                    GiteeRegistry.repo,
                    GiteeRegistry.owner,
                    GiteeRegistry.branch,
                    GiteeRegistry.token
                ) else GiteeRegistry.id,
                alia = GiteeRegistry.alia,
            )
        }

        /**
         * overwrite is passed through unchanged to the DAO's addToDBAndSp.
         */
        fun writeToDbAndSp(list: List<GiteeConfiguration>, overwrite: Boolean = false) {
            DB_CLOUD.giteeDao().run {
                addToDBAndSp(list, overwrite)
            }
        }

        fun writeToSp(configuration: GiteeConfiguration) {
            GiteeRegistry.apply {
                isCheck = true
                alia = configuration.alia
                createTime = configuration.createTime
                id = configuration.id
                token = configuration.token
                repo = configuration.repo
                owner = configuration.owner
                branch = configuration.branch
                // Inside apply, savePath is the registry's own property, so the fallback below
                // uses the trimmed value, e.g. "/img/a/" becomes "img/a" for both fields.
                savePath = configuration.savePath.trim('/')
                // Fall back to the single save path when no path list is set
                savePaths =
                    configuration.savePaths.ifEmpty { savePath }
            }
        }

        fun generateId(repo: String, owner: String, branch: String, token: String): String {
            // The four values are joined in the order repo, owner, branch, token with no separator
            // before hashing.
            return "$repo$owner$branch$token".hash()
        }
    }
}
