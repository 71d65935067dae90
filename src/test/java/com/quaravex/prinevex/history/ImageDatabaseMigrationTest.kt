/*
 * Builds a version-1 image database by hand at the file path DB_GLOBAL opens, with one finished
 * upload in it. It then reads through DB_GLOBAL and checks that the migrations bring the file to
 * version 7 and keep the row. The kept row must still be on the first finished-upload page with
 * collected false, and the collect DAO must work on the migrated file.
 */
package com.quaravex.prinevex.history

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.quaravex.prinevex.onWorker
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageDatabaseMigrationTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun imageDatabaseMigratesFromVersionOneAndKeepsItsRows() {
        val app = RuntimeEnvironment.getApplication()
        // A version-1 database: the history table before its first migration added mime_type and name.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("com_quaravex_image_db").apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `table_image` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `path` TEXT NOT NULL, `url` TEXT NOT NULL, `platform` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `upload_state` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO table_image VALUES ('i1', 'content://media/1', 'img/cat.png', 'https://host/img/cat.png', 'platform_smms', 1000, '1')")
            it.version = 1
        }
        // Runs the main looper's pending tasks before the first query.
        shadowOf(Looper.getMainLooper()).idle()
        val images = onWorker { DB_GLOBAL.uploadHistoryDao().getUploadSuccessPage(0) }
        assertEquals(listOf("https://host/img/cat.png"), images.map { it.url })
        // collected is not a column of the version-1 table, so false here is the value the
        // migrations give an old row.
        assertEquals(listOf(false), images.map { it.collected })
        // The collect tables of version 5 stand beside the kept history.
        assertEquals(0, onWorker { DB_GLOBAL.collectDao().getCollectSize() })
        assertEquals(7, onWorker { DB_GLOBAL.openHelper.readableDatabase.version })
    }
}
