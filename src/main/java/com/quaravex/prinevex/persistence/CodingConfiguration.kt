/*
 * Stores one coding-hosting configuration as a Room row and a Moshi JSON object, and moves it to
 * and from the global CodingRegistry fields. createCurrentConfig copies the registry into an
 * instance, and writeToSp copies an instance back into the registry. writeToDbAndSp passes a list
 * to the DAO of DB_CLOUD. The primary key comes from project, repository, user and branch, so
 * configs that differ only in token, cookie or paths get the same id.
 */
package com.quaravex.prinevex.persistence

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import unnamed.hash

/**
 * The default for id reads the parameters declared before it, so it must stay after them. alia has
 * no ColumnInfo, so Room names its column after the property.
 */
@Entity(tableName = "table_coding")
@JsonClass(generateAdapter = true)
data class CodingConfiguration(
    @ColumnInfo(name = "token") val codingToken: String = "",
    @ColumnInfo(name = "cookie") val codingCookie: String = "",
    @ColumnInfo(name = "user") val codingUser: String = "",
    @ColumnInfo(name = "branch") val codingBranch: String = "master",
    @ColumnInfo(name = "project") val codingProject: String = "",
    @ColumnInfo(name = "repo") val codingRepository: String = "",
    @ColumnInfo(name = "save_path") val codingSavePath: String = "",
    @ColumnInfo(name = "save_paths") val codingSavePaths: String = "",
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_check") val isCheck: Boolean = false,
    @PrimaryKey val id: String = generateId(codingProject, codingRepository, codingUser, codingBranch),
    val alia: String = ""
) {
    companion object {
        const val TAG = "CodingConfiguration"
        /**
         * A createTime of 0 falls back to the current time, and an empty registry id is rebuilt
         * with generateId. isCheck is always true here.
         */
        fun createCurrentConfig(): CodingConfiguration {
            return CodingConfiguration(
                codingProject = CodingRegistry.codingProject,
                codingUser = CodingRegistry.codingUser,
                codingRepository = CodingRegistry.codingRepository,
                codingBranch = CodingRegistry.codingBranch,
                codingToken = CodingRegistry.codingToken,
                codingCookie = CodingRegistry.codingCookie,
                codingSavePath = CodingRegistry.codingSavePath,
                codingSavePaths = CodingRegistry.codingSavePaths,
                createTime = if (CodingRegistry.createTime == 0L) System.currentTimeMillis() else CodingRegistry.createTime,
                id = if (CodingRegistry.id.isEmpty()) generateId(
                    CodingRegistry.codingProject,
                    CodingRegistry.codingRepository,
                    CodingRegistry.codingUser,
                    CodingRegistry.codingBranch
                ) else CodingRegistry.id,
                isCheck = true,
                alia = CodingRegistry.alia
            )
        }

        /**
         * Sets isCheck to true whatever the passed config holds.
         */
        fun writeToSp(codingConfiguration: CodingConfiguration) {

            CodingRegistry.isCheck = true
            CodingRegistry.alia = codingConfiguration.alia
            CodingRegistry.createTime = codingConfiguration.createTime
            CodingRegistry.id = codingConfiguration.id

            CodingRegistry.codingProject = codingConfiguration.codingProject
            CodingRegistry.codingToken = codingConfiguration.codingToken
            CodingRegistry.codingCookie = codingConfiguration.codingCookie
            CodingRegistry.codingRepository = codingConfiguration.codingRepository
            CodingRegistry.codingUser = codingConfiguration.codingUser
            CodingRegistry.codingBranch = codingConfiguration.codingBranch
            // Strips all leading and trailing slashes, so "//img/pics/" becomes "img/pics".
            CodingRegistry.codingSavePath = codingConfiguration.codingSavePath.trimStart('/').trimEnd('/')
            // An empty save_paths takes the path trimmed just above, so this line must stay after
            // that one.
            CodingRegistry.codingSavePaths = codingConfiguration.codingSavePaths.ifEmpty { CodingRegistry.codingSavePath }
        }

        fun generateId(
            project: String, repo: String, owner: String, branch: String
        ): String {
            // The parts are joined without a separator, so project "ab" with repo "c" hashes the
            // same as project "a" with repo "bc".
            return "$project$repo$owner$branch".hash()
        }

        fun writeToDbAndSp(codingConfigurations: List<CodingConfiguration>, isOverwriteSp: Boolean = false) {
            // By default the registry is not overwritten.
            DB_CLOUD.codingDao().addToDBAndSp(codingConfigurations, isOverwriteSp)
        }
    }
}
