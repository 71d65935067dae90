package com.quaravex.prinevex.profile

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.profile.ProfileSettingFragment
import com.quaravex.prinevex.hostserver.BmobBackend
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.BmobUserRepository
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    // Lets the main looper run until the backend calls in flight have answered.
    private fun settle(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); idle() }
    }

    // The drawer's member entry, while logged in, opens the profile page.
    private fun openProfile(activity: MainActivity): ProfileSettingFragment {
        openDrawer(activity)
        activity.findViewById<View>(R.id.member_entry).performClick()
        idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val page = host.childFragmentManager.fragments.last() as ProfileSettingFragment
        settle { page.recyclerView.childCount > 0 }
        return page
    }

    private fun openDrawer(activity: MainActivity) {
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
    }

    // A restart: a new activity, whose drawer shows whom the stored session belongs to.
    private fun restartedNickname(): Pair<MainActivity, String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        openDrawer(activity)
        return activity to nickname(activity)
    }

    private fun tap(page: ProfileSettingFragment, title: String) {
        val list = page.recyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) { !it.isShown } }.performClick()
        idle()
    }

    private fun positive() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    @Test
    fun userNameChangeNeedsAVerifiedEmailAndLogOutClearsTheSession() = runBlocking {
        LocalHostServer.start()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val repository = GlobalContext.get().get<BmobUserRepository>()
        repository.signUp(IHUser("me@mail.example", "secret1", "me@mail.example"))

        // With the email unverified the change is refused: no dialog opens.
        var page = openProfile(activity)
        tap(page, "修改用户名")
        assertNull(ShadowDialog.getLatestDialog())

        // After the mail's link is opened, the page (opened again) lets the name change reach the backend.
        BmobBackend.verifyEmail("me@mail.example")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The page fetched the user, which the drawer's header now shows.
        assertEquals("me@mail.example", nickname(activity))
        page = openProfile(activity)
        assertTrue(UserRegistry.emailVerified)
        tap(page, "修改用户名")
        positive().performClick()
        idle()
        val input = ShadowDialog.getLatestDialog().window!!.decorView.let { root -> findEdit(root)!! }
        input.setText("renamed")
        positive().performClick()
        settle { UserRegistry.username == "renamed" }
        assertEquals("renamed", repository.fetchUser().first!!.username)

        // Started again, the drawer's header shows the stored user; log out there clears the session and
        // leaves the page; the drawer's header says 未登录 again, and after the next start too.
        val (restarted, name) = restartedNickname()
        assertEquals("renamed", name)
        page = openProfile(restarted)
        tap(page, "退出登录")
        assertEquals("", UserRegistry.sessionToken)
        val host = restarted.supportFragmentManager.primaryNavigationFragment!!
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(host).currentDestination!!.id)
        assertEquals("未登录", nickname(restarted))
        assertEquals("未登录", restartedNickname().second)
    }

    private fun nickname(activity: MainActivity) = activity.findViewById<android.widget.TextView>(R.id.nickname).text.toString()

    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
