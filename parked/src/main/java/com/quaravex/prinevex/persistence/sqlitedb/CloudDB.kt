package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Room
import unnamed.AndroidProviders

/**
 * Keep equal to the version in the CloudDataBase annotation.
 */
private const val DB_CLOUD_VERSION = 6

val DB_CLOUD by lazy {
    Room.databaseBuilder(
        AndroidProviders.context(),
        CloudDataBase::class.java, "com_quaravex_cloud_db"
    )
        .addMigrations(
            MigrationCloud1To2(),
            MigrationCloud2To3(),
            MigrationCloud3To4(),
            MigrationCloud4To5(),
            MigrationCloud5To6()
        )
        .build()
}
