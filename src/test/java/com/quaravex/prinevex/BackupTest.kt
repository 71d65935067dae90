package com.quaravex.prinevex

import android.os.Looper
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BackupConfigRestorer

/** Backup of the host configurations to the local server's WebDAV and their restore on a cleared app. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val github = GithubConfiguration(owner = "me", repo = "pics", branch = "main", token = "ghp_x", isCheck = true)

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The configurations the user set up on the hosts.
        LskyRegistry.host = "http://lsky.example"
        LskyRegistry.token = "lsky-token"
        SmmsConfigurationRegistry.token = "smms-token"
        runBlocking(Dispatchers.IO) { DB_CLOUD.githubDao().addToDBAndSp(listOf(github), true) }
        // The WebDAV URL, account and password as typed in the backup screen.
        BackupRegistry.buWebdavBaseUrl = LocalHostServer.baseUrl + "/dav/"
        BackupRegistry.buWebdavAccount = "davuser"
        BackupRegistry.buWebdavPwd = "davpass"
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun clearApp() {
        LskyRegistry.reset()
        SmmsConfigurationRegistry.token = ""
        DB_CLOUD.githubDao().clear()
    }

    @Test
    // The screen runs these off the main thread, as Room requires.
    fun aPushThenAPullOnAClearedAppRestoresTheHostConfigs() = runBlocking(Dispatchers.IO) {
        BackupConfigRestorer.restoreWebDav()
        assertTrue(BackupConfigRestorer.getState().isSuccess)
        val push = BackupConfigRestorer.backupConfigs(false)
        assertTrue(push.msg, push.isSuccess)
        val stored = File(LocalHostServer.dir, "dav/XBTC_Backups/Configs")
        assertEquals(11, stored.list()!!.size)
        // Encrypted with the backup rule: the token is not readable on the server.
        assertFalse(File(stored, "XBTCBackupLsky.xbb").readText().contains("lsky-token"))

        clearApp()
        assertEquals("", LskyRegistry.token)
        assertEquals(0, DB_CLOUD.githubDao().githubList.size)

        val pull = BackupConfigRestorer.restore()
        assertTrue(pull.msg, pull.isSuccess)
        assertEquals("http://lsky.example", LskyRegistry.host)
        assertEquals("lsky-token", LskyRegistry.token)
        assertEquals("smms-token", SmmsConfigurationRegistry.token)
        assertEquals(listOf(github), DB_CLOUD.githubDao().githubList)
        assertTrue(BackupRegistry.buSyncConfigPullTimestamp > 0)
    }

    @Test
    fun aWrongWebDavPasswordIsReportedAndNothingIsRestored() = runBlocking(Dispatchers.IO) {
        BackupConfigRestorer.restoreWebDav()
        assertTrue(BackupConfigRestorer.backupConfigs(true).isSuccess)
        clearApp()

        BackupRegistry.buWebdavPwd = "wrong"
        BackupConfigRestorer.restoreWebDav()
        val test = BackupConfigRestorer.getState()
        assertFalse(test.isSuccess)
        assertTrue(test.msg, test.msg.startsWith("401"))
        val push = BackupConfigRestorer.backupConfigs(true)
        assertFalse(push.isSuccess)
        assertTrue(push.msg, push.msg.startsWith("401"))

        val pull = BackupConfigRestorer.restore()
        assertFalse(pull.isSuccess)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bu_no_backup_data), pull.msg)
        assertEquals("", LskyRegistry.token)
        assertEquals("", SmmsConfigurationRegistry.token)
        assertEquals(0, DB_CLOUD.githubDao().githubList.size)
    }
}
