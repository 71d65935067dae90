/*
 * Checks the backup screen's WebDAV rows end to end. The test seeds user and Lsky registry values,
 * then navigates the nav host to backupDialogFragment. It types the address, account and password
 * through each row's input dialog and asserts that BackupRegistry holds them. It then taps the
 * upload row and waits for the backup file to appear under LocalHostServer.dir.
 */
package com.quaravex.prinevex.backup

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.backup.BackupDialogFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.InputDialogFragment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackupInputTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Waits until the list has rows, then clicks the first attached row whose texts include title.
     * first throws NoSuchElementException when no attached row matches.
     */
    private fun tap(screen: BackupDialogFragment, title: String) {
        val list = screen.recyclerView
        idleUntil(screen.requireActivity(), "backup rows") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
        idle()
    }

    /** Taps the row, types [value] in its input dialog and confirms. */
    private fun typeIn(screen: BackupDialogFragment, title: String, value: String) {
        tap(screen, title)
        // single() requires exactly one InputDialogFragment in the screen's child manager. Each
        // confirm must therefore dismiss its dialog, or the next call throws.
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        dialog.editor.setText(value)
        dialog.confirmButton.performClick()
        idle()
    }

    @Test
    fun theWebDavAddressAccountAndPasswordTypedInTheRowsAreStoredAndAPushReachesTheServer() {
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        UserRegistry.username = "me@mail.example"
        UserRegistry.objectId = "user1"
        LskyRegistry.host = "http://lsky.example"
        LskyRegistry.token = "lsky-token"
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        NavHostFragment.findNavController(host).navigate(R.id.backupDialogFragment)
        idle()
        val screen = host.childFragmentManager.fragments.last() as BackupDialogFragment

        // The address points at the local server's /dav/ path. The pushed file is checked under
        // dav/ in LocalHostServer.dir.
        val url = LocalHostServer.baseUrl + "/dav/"
        typeIn(screen, "WebDAV 地址", url)
        typeIn(screen, "WebDAV 账号", "davuser")
        typeIn(screen, "WebDAV 密码", "davpass")
        assertEquals(listOf(url, "davuser", "davpass"),
            listOf(BackupRegistry.buWebdavBaseUrl, BackupRegistry.buWebdavAccount, BackupRegistry.buWebdavPwd))

        // Scrolling to position 4 attaches the upload row, since tap only searches children that
        // are currently attached.
        screen.recyclerView.scrollToPosition(4)
        idle()
        tap(screen, "上传配置到云端")
        val pushed = File(LocalHostServer.dir, "dav/XBTC_Backups/Configs/XBTCBackupLsky.xbb")
        // Polls up to 100 times. A round sleeps and idles only while the file is missing, so once
        // it appears the remaining rounds do nothing.
        repeat(100) { if (!pushed.isFile) { Thread.sleep(50); idle() } }
        assertTrue(pushed.isFile)
    }
}
