/*
 * Writes a version-1 cloud database file by hand, lets the app's start-up open it through
 * DB_CLOUD, and checks three things: the GitHub row survives the migration, a DIY host row has
 * been seeded, and the schema now reports version 6. Every read of DB_CLOUD goes through onWorker,
 * because Room refuses the main thread. The DIY host row can appear some time after the looper
 * idles, so the test polls for it.
 */
package com.quaravex.prinevex

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CloudDatabaseMigrationTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun cloudDatabaseMigratesFromVersionOneAndKeepsItsRows() {
        val app = RuntimeEnvironment.getApplication()
        // A version-1 database as the first release left it: only the GitHub table.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("com_quaravex_cloud_db").apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `table_github` (`owner` TEXT NOT NULL, `repo` TEXT NOT NULL, `branch` TEXT NOT NULL, `token` TEXT NOT NULL, `save_path` TEXT NOT NULL, `cdn` INTEGER NOT NULL, `host` TEXT NOT NULL, `save_paths` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO table_github VALUES ('octo', 'pics', 'main', 'tkn', 'img/', 0, '', '', 1, 1, 'g1', 'mine')")
            // Version 1 in the file's header is the version Room migrates from when the app opens
            // it.
            it.version = 1
        }
        // Start-up opens the database through the app's builder (SdkInitializer seeds the DIY host).
        shadowOf(Looper.getMainLooper()).idle()
        val (github, diyHosts) = onWorker {
            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 50 ms for up to 10 s; past the deadline the empty list reaches the
            // assertions below, which then fail instead of hanging.
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.githubDao().getGithubByOwnerAndRepo("octo", "pics") to DB_CLOUD.diyCloudDao().getList().map { it.host }
        }
        assertEquals(listOf("tkn"), github.map { it.token })
        assertEquals(listOf("https://telegra.ph/upload"), diyHosts)
        // Opening the readable database forces the migration, so it runs on a worker as well.
        assertEquals(6, onWorker { DB_CLOUD.openHelper.readableDatabase.version })
    }

}
