/*
 * Runs a push and then a pull of the host configurations through the backup screen against the
 * local WebDAV server. setUp starts the server and launches MainActivity. It seeds the user, Lsky
 * and Smms registries and writes the WebDAV address, account and password straight into
 * BackupRegistry. pushThenClearApp uploads, waits for the file, leaves the screen and empties the
 * Lsky and Smms tokens, so only a pull can bring them back. The wrong-password test swaps in a bad
 * password and expects the warning text, with both tokens still empty.
 */
package com.quaravex.prinevex.backup

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.backup.BackupDialogFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The backup screen (nav id backupDialogFragment; the code opens it nowhere) over the local WebDAV server. */
@RunWith(RobolectricTestRunner::class)
class BackupScreenTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        UserRegistry.username = "me@mail.example"
        UserRegistry.objectId = "user1"
        LskyRegistry.host = "http://lsky.example"
        LskyRegistry.token = "lsky-token"
        SmmsConfigurationRegistry.token = "smms-token"
        // The WebDAV URL, account and password as typed in (their input dialogs are not built yet).
        typeIn("davpass")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Polls done up to 100 times with a 50 ms sleep and an idle between tries. It returns quietly
     * on timeout, leaving the asserts to report the failure.
     */
    private fun settle(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); idle() }
    }

    /**
     * Only the password varies between calls. The address always points at the local server's
     * /dav/ path, and the account is always "davuser".
     */
    private fun typeIn(password: String) {
        BackupRegistry.buWebdavBaseUrl = LocalHostServer.baseUrl + "/dav/"
        BackupRegistry.buWebdavAccount = "davuser"
        BackupRegistry.buWebdavPwd = password
    }

    private fun openBackup(): BackupDialogFragment {
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        NavHostFragment.findNavController(host).navigate(R.id.backupDialogFragment)
        idle()
        val screen = host.childFragmentManager.fragments.last() as BackupDialogFragment
        // Waits for all five rows, since tap scrolls to position 4, the last one.
        settle { screen.recyclerView.adapter?.itemCount == 5 }
        return screen
    }

    private fun tap(screen: BackupDialogFragment, title: String) {
        val list = screen.recyclerView
        list.scrollToPosition(4)
        idle()
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) { !it.isShown } }.performClick()
        idle()
    }

    private fun pushThenClearApp() {
        tap(openBackup(), "上传配置到云端")
        // The pull tests rely on this file existing, so the wait ends only once the push has
        // written it.
        settle { File(LocalHostServer.dir, "dav/XBTC_Backups/Configs/XBTCBackupLsky.xbb").isFile }
        // Back closes the screen, so the next openBackup navigates to it again and builds a new
        // screen.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        LskyRegistry.reset()
        SmmsConfigurationRegistry.token = ""
    }

    @Test
    fun aPushThenAPullOnAClearedAppRestoresTheHostConfigs() {
        pushThenClearApp()
        tap(openBackup(), "从云端拉取配置")
        // Waits on the Smms token becoming non-empty, then checks both restored values.
        settle { SmmsConfigurationRegistry.token.isNotEmpty() }
        assertEquals("lsky-token", LskyRegistry.token)
        assertEquals("smms-token", SmmsConfigurationRegistry.token)
    }

    @Test
    fun aWrongWebDavPasswordIsReportedAndNothingIsRestored() {
        pushThenClearApp()
        // The bad password is stored before the screen opens, so the screen's load sees it.
        typeIn("wrong")
        val screen = openBackup()
        // The refused account and password are dropped; a pull then says they must be set.
        settle { BackupRegistry.buWebdavPwd.isEmpty() }
        tap(screen, "从云端拉取配置")
        // The message is looked up in the whole window's decor view, since it is not part of the
        // list rows.
        settle { "请先设置 WebDAV 地址、账号和密码" in texts(activity.window.decorView) { !it.isShown } }
        assertTrue(texts(activity.window.decorView) { !it.isShown }.toString(), "请先设置 WebDAV 地址、账号和密码" in texts(activity.window.decorView) { !it.isShown })
        assertEquals("", LskyRegistry.token)
        assertEquals("", SmmsConfigurationRegistry.token)
    }
}
