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
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.persistence.UserRegistry
import unnamed.BackupConfigRestorer
import unnamed.BackupState
import unnamed.BackupViewModel
import unnamed.TextPreference

/** Backup of the host configurations to the local server's WebDAV and their restore on a cleared app. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private lateinit var viewModel: BackupViewModel
    private val github = GithubConfiguration(owner = "me", repo = "pics", branch = "main", token = "ghp_x", isCheck = true)

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The start-up never initializes Mavericks (no call in the first commit); the view model needs it.
        Mavericks.initialize(RuntimeEnvironment.getApplication())
        viewModel = BackupViewModel(BackupState())
        UserRegistry.username = "me@mail.example"
        UserRegistry.objectId = "user1"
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
    fun aPushThenAPullOnAClearedAppRestoresTheHostConfigs() {
        // The WebDAV credentials go to the user's Bmob record, the configurations to the WebDAV server.
        runBlocking { viewModel.uploadWebdav() }
        BackupConfigRestorer.restoreWebDav()
        val push = runBlocking { viewModel.pushCloudConfigs() }
        assertTrue(push.msg, push.isSuccess)
        val stored = File(LocalHostServer.dir, "dav/XBTC_Backups/Configs")
        assertEquals(11, stored.list()!!.size)
        // Encrypted with the backup rule: the token is not readable on the server.
        assertFalse(File(stored, "XBTCBackupLsky.xbb").readText().contains("lsky-token"))
        repeat(100) { if (runBlocking(Dispatchers.IO) { viewModel.queryWebdav() }.first?.results.isNullOrEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        // A cleared app: no host configuration, no WebDAV credentials.
        runBlocking(Dispatchers.IO) { clearApp() }
        // (The backup encryption rule is set again by BackupConfigRestorer's start, so it stays.)
        BackupRegistry.buWebdavBaseUrl = ""
        BackupRegistry.buWebdavAccount = ""
        BackupRegistry.buWebdavPwd = ""
        assertEquals("", LskyRegistry.token)
        // The screen takes the credentials back from Bmob, then pulls.
        val webdav = runBlocking(Dispatchers.IO) { viewModel.queryWebdav() }.first!!.results.first()
        BackupRegistry.buWebdavBaseUrl = webdav.url
        BackupRegistry.buWebdavAccount = webdav.account
        BackupRegistry.buWebdavPwd = webdav.pwd
        BackupConfigRestorer.restoreWebDav()
        val pull = runBlocking { viewModel.pullCloudConfigs() }
        assertTrue(pull.msg, pull.isSuccess)
        assertEquals("http://lsky.example", LskyRegistry.host)
        assertEquals("lsky-token", LskyRegistry.token)
        assertEquals("smms-token", SmmsConfigurationRegistry.token)
        assertEquals(listOf(github), runBlocking(Dispatchers.IO) { DB_CLOUD.githubDao().githubList })
        viewModel.buildSyncConfigItems()
        // Mavericks applies the state on its own thread.
        repeat(100) { if (withState(viewModel) { it.list }.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val rows = withState(viewModel) { it.list }.map { (it as TextPreference).subName.toString() }
        assertEquals(listOf(webdav.url, "davuser", "*******"), rows.take(3))
        assertTrue(rows[4], rows[4].startsWith("上次拉取"))
    }

    @Test
    fun aWrongWebDavPasswordIsReportedAndNothingIsRestored() = runBlocking {
        BackupConfigRestorer.restoreWebDav()
        assertTrue(viewModel.pushCloudConfigs().isSuccess)
        runBlocking(Dispatchers.IO) { clearApp() }

        BackupRegistry.buWebdavPwd = "wrong"
        BackupConfigRestorer.restoreWebDav()
        val test = viewModel.runConnectionTest()
        assertFalse(test.isSuccess)
        assertTrue(test.msg, test.msg.startsWith("401"))
        val push = viewModel.pushCloudConfigs()
        assertFalse(push.isSuccess)
        assertTrue(push.msg, push.msg.startsWith("401"))

        val pull = viewModel.pullCloudConfigs()
        assertFalse(pull.isSuccess)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bu_no_backup_data), pull.msg)
        assertEquals("", LskyRegistry.token)
        assertEquals("", SmmsConfigurationRegistry.token)
        assertEquals(0, runBlocking(Dispatchers.IO) { DB_CLOUD.githubDao().githubList.size })
    }
}
