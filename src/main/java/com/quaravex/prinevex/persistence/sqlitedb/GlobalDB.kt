/*
 * Lazily builds the single Room database on first access, taking the Context from Koin and
 * registering the migrations that bring an older file up to version 7.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Room
import android.content.Context
import org.koin.java.KoinJavaComponent.get

private const val DB_VERSION = 7

val DB_GLOBAL by lazy {
    // Room runs these in order from the stored version, so a version 5 file runs 5→6, then 6→7.
    Room.databaseBuilder(
        get(Context::class.java),
        ImageDataBase::class.java, "com_quaravex_image_db"
    )
        .addMigrations(MigrationImage1To2())
        .addMigrations(MigrationImage2To3())
        .addMigrations(MigrationImage3To4())
        .addMigrations(MigrationCollect4To5())
        .addMigrations(MigrationHistory5To6())
        .addMigrations(MigrationHistory6To7())
        .build()
}
