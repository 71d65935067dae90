/*
 * Drives a debuggable build's cdkey debug page through the real UI and checks its results in three
 * places: the clipboard, the keys the server holds, and the page's list. openCdkeys sets the
 * debuggable flag, starts the local host server and launches MainActivity. It then opens the
 * drawer and settings, long-presses the 关于应用 row and taps 生成cdkey. generate uses the toolbar's
 * refresh item to open a type picker and then a number dialog. The clipboard is read back as one
 * key per line, and storedKeys fetches the stored keys through AppConfigRepository, using the
 * Retrofit that Koin provides under the name "retrofit_bmob". tearDown resets UserRegistry and
 * stops Koin, so each test starts from a fresh state.
 */
package com.quaravex.prinevex.account

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.debug.DebugCdkeysPage
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import unnamed.AppConfigRepository
import unnamed.CdKeyUtil
import unnamed.InputDialogFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {
    @After
    fun tearDown() {
        UserRegistry.reset()
        stopKoin()
    }

    /**
     * idleFor advances the main looper's clock by one second, so tasks posted with a delay up to
     * that long also run, not only those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Polls done up to 100 times, sleeping 50 ms and idling between tries. That is at most about
     * five seconds of real time. On timeout it returns quietly, and the assertion that follows
     * reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); idle() }
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. The first match in child
     * order wins, and the result is null when nothing matches.
     */
    private fun findView(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Flattens the fragment tree in pre-order: each fragment comes before its own children,
     * recursively. Dialogs nested inside child managers are found this way.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The activity's primary navigation fragment is the nav host. The !! throws if the activity
     * has none.
     */
    private fun host(activity: MainActivity) = activity.supportFragmentManager.primaryNavigationFragment!!

    /**
     * Text of the first clip item, or an empty string when there is no clip or no text. The tests
     * split it with lines(), one key per line.
     */
    private fun clipboard() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString().orEmpty()

    /**
     * Blocks until the repository call returns and takes the first element of the returned pair.
     * The !! throws if that element is null.
     */
    private fun storedKeys() = runBlocking {
        AppConfigRepository(KoinJavaComponent.get(Retrofit::class.java, named("retrofit_bmob"))).getCdKeys(0, 50).first!!
    }

    /** As the developer of a debuggable build: the drawer's 设置, a long press on 关于应用, then the debug page's 生成cdkey. */
    private fun openCdkeys(): Pair<MainActivity, DebugCdkeysPage> {
        // FLAG_DEBUGGABLE is OR-ed into the existing flags before the activity is built, since the
        // debug entry is only reached in a debuggable build.
        RuntimeEnvironment.getApplication().applicationInfo.flags = RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The local server starts before the activity so that network calls made at startup have
        // somewhere to go.
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        // The developer email is set after startup and before the drawer opens, so it applies when
        // the settings page is shown.
        UserRegistry.email = "developer@mail.example"
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
        activity.findViewById<View>(R.id.pages_entry).performClick()
        idle()
        draw(activity)
        val list = (host(activity).childFragmentManager.fragments.last() as SettingFragment).recyclerView
        // The settings rows must be laid out before one can be picked by its text.
        idleUntil(activity, "settings rows") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "关于应用" in texts(it) }.performLongClick()
        idle()
        // Searches the view of the nav host's last child fragment, which is the page opened by the
        // long press. The !! fails if "生成cdkey" is absent.
        findView(host(activity).childFragmentManager.fragments.last().requireView(), "生成cdkey")!!.performClick()
        idle()
        // Asserts the destination before the cast on the next line, so a wrong page fails here
        // with a clear id mismatch.
        assertEquals(R.id.debugCdkeysPage, NavHostFragment.findNavController(host(activity)).currentDestination!!.id)
        return activity to host(activity).childFragmentManager.fragments.last() as DebugCdkeysPage
    }

    /** The toolbar's 生成: the type picker's row [type], then [count] in the number dialog. */
    private fun generate(page: DebugCdkeysPage, type: Int, count: String) {
        // The base_menu_refresh item acts as the page's 生成 action.
        page.toolbar.menu.performIdentifierAction(R.id.base_menu_refresh, 0)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, type, type.toLong())
        idle()
        // The number dialog may sit in any child manager, so the whole tree is searched and the
        // newest InputDialogFragment is used.
        val dialog = fragments(page.requireActivity().supportFragmentManager).filterIsInstance<InputDialogFragment>().last()
        dialog.editor.setText(count)
        dialog.confirmButton.performClick()
        idle()
    }

    @Test
    fun generatedYearKeysAreStoredOnBmobCopiedAndListed() {
        val (_, page) = openCdkeys()
        // Picker row 1 with a count of 3. The checks below tie this row to the type
        // CdKeyUtil.typeOf("3").
        generate(page, 1, "3")
        settle { clipboard().lines().size == 3 }
        val copied = clipboard().lines()
        // Each key must be exactly 16 characters from A–Z and 2–9, and all three must differ.
        assertTrue(copied.distinct().size == 3 && copied.all { it.matches(Regex("[A-Z2-9]{16}")) })
        // Stored as year keys ("3"), unused.
        val stored = storedKeys().filter { it.key in copied }
        assertEquals(3, stored.size)
        assertTrue(stored.all { it.type256 == CdKeyUtil.typeOf("3") && !it.isExpired })
        // The list reloads and shows them.
        fun rows() = page.recyclerView.run {
            // Tall enough for every row of the page.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
            texts(this)
        }
        // rows() measures and lays out again on every poll, so rows added when the list reloads
        // are seen.
        settle { copied.all { key -> rows().any { key in it } } }
        assertTrue(copied.all { key -> rows().any { key in it } })
    }

    @Test
    fun withTheCacheOnUnusedKeysOfTheTypeAreReusedAndOnlyTheShortfallIsCreated() {
        val (_, page) = openCdkeys()
        // Keys already on the server are counted first, so the final check depends only on what
        // this test adds.
        val before = storedKeys().size
        generate(page, 2, "2")
        settle { clipboard().lines().size == 2 }
        val season = clipboard().lines()
        generate(page, 0, "1")
        // Requiring a clip that is not one of the season keys makes sure the wait ends on the new
        // buy-out key, not a leftover clip.
        settle { clipboard().lines().size == 1 && clipboard() !in season }
        val buyOut = clipboard()

        // 缓存 turns reuse on: 3 season keys copy the 2 unused ones and create 1; the buy-out key is not taken.
        page.toolbar.menu.performIdentifierAction(R.id.base_menu_cache, 0)
        idle()
        generate(page, 2, "3")
        settle { clipboard().lines().size == 3 }
        val copied = clipboard().lines()
        assertTrue(copied.containsAll(season) && buyOut !in copied)
        // 2 season keys, plus 1 buy-out key, plus 1 season key made for the shortfall of 3 − 2,
        // gives before + 4.
        assertEquals(before + 4, storedKeys().size)
    }
}
