/*
 * Lazily builds one Room database for the cloud configuration tables, taking the Context from Koin
 * and registering the migration chain that moves older databases from version 1 up to 6.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Room
import android.content.Context
import org.koin.java.KoinJavaComponent.get

private const val DB_CLOUD_VERSION = 6

val DB_CLOUD by lazy {
    Room.databaseBuilder(
        get(Context::class.java),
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
