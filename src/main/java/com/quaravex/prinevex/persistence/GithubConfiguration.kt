/*
 * Holds one GitHub storage configuration as a Room row in table_github that Moshi can also turn to
 * and from JSON. Its companion moves values between this entity and GithubRegistry in both
 * directions and hands lists to the githubDao of DB_CLOUD for saving.
 */
package com.quaravex.prinevex.persistence

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import unnamed.hash

@Entity(tableName = "table_github")
@JsonClass(generateAdapter = true)
data class GithubConfiguration(
    val owner: String = "",
    val repo: String = "",
    val branch: String = "",
    val token: String = "",
    @ColumnInfo(name = "save_path") val savePath: String = "",
    //是否使用CDN
    val cdn: Boolean = true,
    val host: String = "",
    @ColumnInfo(name = "save_paths") val savePaths: String = "",
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_check") val isCheck: Boolean = false,
    @PrimaryKey val id: String = generateId(repo, owner, branch, token),
    val alia: String = ""
) {
    companion object {
        const val TAG = "GithubConfiguration"

        /**
         * The four fields are joined with no separator before hashing, so repo "ab" with owner "c"
         * and repo "a" with owner "bc" give the same id; the default id parameter calls this in
         * the same order.
         */
        fun generateId(repo: String, owner: String, branch: String, token: String): String {
            return (repo + owner + branch + token).hash()
        }

        // 创建当前配置，从Sp当中拿
        fun createCurrentConfig(): GithubConfiguration {
            // A registry createTime of 0 and an empty registry id are treated as unset and
            // replaced with the current time and a generated id; isCheck is always true.
            return GithubConfiguration(
                owner = GithubRegistry.owner,
                repo = GithubRegistry.repo,
                branch = GithubRegistry.branch,
                token = GithubRegistry.token,
                savePath = GithubRegistry.savePath,
                cdn = GithubRegistry.cdn,
                host = GithubRegistry.host,
                savePaths = GithubRegistry.savePaths,
                createTime = if (GithubRegistry.createTime == 0L) System.currentTimeMillis() else GithubRegistry.createTime ,
                isCheck = true,
                id = if (GithubRegistry.id.isEmpty()) generateId(GithubRegistry.repo, GithubRegistry.owner, GithubRegistry.branch, GithubRegistry.token) else GithubRegistry.id,
                alia = GithubRegistry.alia
            )
        }

        // 纯本地
        fun writeToSp(config: GithubConfiguration) {
            // The registry is the receiver here, so each bare name assigns a GithubRegistry
            // property rather than a field of config.
            GithubRegistry.run {
                isCheck = true
                alia = config.alia
                createTime = config.createTime
                id = config.id
                token = config.token
                repo = config.repo
                owner = config.owner
                branch = config.branch
                cdn = config.cdn
                host = config.host
                // Removes leading and trailing slashes, so "/img/photos/" is stored as
                // "img/photos".
                savePath = config.savePath.trimStart('/').trimEnd('/')
                // this.savePath reads the trimmed value written just above, so that line must come
                // first; an empty savePaths falls back to it.
                savePaths = config.savePaths.ifEmpty { this.savePath }
            }
        }

        // 写入数据库和Sp
        fun writeToDbAndSp(
            list: List<GithubConfiguration>,
            overwrite: Boolean = false
        ) {
            // Hands the list and the overwrite flag unchanged to the DAO.
            DB_CLOUD.githubDao().addToDBAndSp(list,overwrite)
        }

    }
}
