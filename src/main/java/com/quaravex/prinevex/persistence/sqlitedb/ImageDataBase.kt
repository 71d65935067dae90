/*
 * Declares the Room schema at version 7 over four image and collection entities, exposing DAOs for
 * collections and upload history, with schema export turned on.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        DBImage::class,
        DBCollect::class,
        DBCollectDir::class,
        CollectDirCrossRef::class,
    ],
    version = 7,
    exportSchema = true
)
abstract class ImageDataBase : RoomDatabase() {
    abstract fun collectDao(): CollectDao
    abstract fun uploadHistoryDao(): UploadHistoryDao
}
