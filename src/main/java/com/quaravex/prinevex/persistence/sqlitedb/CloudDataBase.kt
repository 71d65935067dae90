/*
 * Declares the Room database that holds the five cloud configuration tables at schema version 6,
 * with one DAO per table; Room generates the implementation and DB_CLOUD builds it.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Database
import androidx.room.RoomDatabase
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.UCloudConfiguration

/**
 * Raising this version needs a matching migration added in DB_CLOUD, because only the steps up to
 * 6 are registered there.
 */
@Database(
    entities = [UCloudConfiguration::class, GiteeConfiguration::class, DiyCloudConfiguration::class,GithubConfiguration::class,CodingConfiguration::class],
    version = 6
)
abstract class CloudDataBase : RoomDatabase() {
    abstract fun ucloudDao(): UcloudDao

    abstract fun giteeDao(): GiteeDao

    abstract fun diyCloudDao(): DiyDao

    abstract fun githubDao(): GithubDao
    abstract fun codingDao(): CodingDao
}
