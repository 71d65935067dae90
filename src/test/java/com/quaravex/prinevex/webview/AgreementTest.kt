/*
 * Drives the first-start agreement against the local host server, running its steps in a fixed
 * order. setUp writes a policy file for the app to fetch, and startAndWaitForPolicy starts
 * MainActivity and waits until the view model holds that policy. The single test then checks that
 * the dialog's privacy link opens the web view, and that agreeing stores both update times and
 * restarts MainActivity. A second start with those times stored must show no dialog. Koin is
 * stopped after each test so the next app start can set it up again.
 */
package com.quaravex.prinevex.webview

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.airbnb.mvrx.Mavericks
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.feature.webview.WebViewFragment
import com.quaravex.prinevex.texts
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AgreementDialog
import java.io.File
import java.time.Duration

/** The first-run agreement: the policy file on gitee.com (the local server) makes MainActivity show it; a policy link opens the web view; agreeing keeps it away on the next start; the settings rows open the same pages. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    /**
     * This URL goes into the policy file and must reappear in the web view, so the link has to be
     * taken from the fetched policy.
     */
    private val privacyUrl = "https://gitee.com/example-user/xbtc/raw/master/privacy.html"

    @Before
    fun setUp() {
        LocalHostServer.start()
        // The file sits under the local server's directory at a path matching the host's raw path,
        // and the two policies carry different update times so each stored time can be matched to
        // its field.
        File(LocalHostServer.dir, "gitee/example-user/xbtc/master/policy.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"user_policy":{"update_time":"2024-05-01","url":"https://gitee.com/example-user/xbtc/raw/master/user.html"},""" +
                """"privacy_policy":{"update_time":"2024-05-02","url":"$privacyUrl"}}"""
        )
        // Creates the application before the first looper run.
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun startAndWaitForPolicy(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        val model = androidx.lifecycle.ViewModelProvider(activity)[unnamed.MainViewModel::class.java]
        // Polls for up to 10 s, running the main looper so that the fetched policy can be posted
        // to the LiveData.
        while (model.policy.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // A further second lets the dialog that the policy triggers be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("policy fetched", model.policy.value != null)
        return activity
    }

    @Test
    fun agreementShowsOnFirstStartItsPrivacyLinkOpensTheWebViewAndOnceAgreedItStaysAway() {
        val activity = startAndWaitForPolicy()
        // The latest dialog must be the agreement; the cast fails otherwise.
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)

        // The privacy policy link opens the web view on the privacy policy's url.
        val content = dialog.findViewById<TextView>(R.id.contentText)
        val text = content.text as Spanned
        // getSpans over the title's first character must find exactly one clickable span.
        val start = text.indexOf("《隐私政策》")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(content)
        shadowOf(Looper.getMainLooper()).idle()
        val navController = MainActivity.navController(activity)
        assertEquals(R.id.webViewFragment, navController.currentDestination!!.id)
        // The web view fragment is the primary fragment inside the nav host, which is itself the
        // activity's primary fragment.
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as WebViewFragment
        // Walks the view tree level by level: each step maps the previous level to its children
        // and stops on an empty level; single requires exactly one WebView.
        val webView = generateSequence(listOf(page.requireView())) { views -> views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<WebView>().single()
        // The shadow records the last URL passed to the web view.
        assertEquals(privacyUrl, shadowOf(webView).lastLoadedUrl)

        // Agreeing stores the policies' times and restarts the app.
        dialog.findViewById<android.view.View>(R.id.agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each stored time matches its own policy's update_time.
        assertEquals("2024-05-02", AppConfigurationRegistry.privacyPolicyUpdateTime)
        assertEquals("2024-05-01", AppConfigurationRegistry.userPolicyUpdateTime)
        // The restart shows up as a started MainActivity on the application.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // The next start fetches the same policies and shows no agreement.
        val shownBefore = ShadowDialog.getShownDialogs().size
        // The stored times now equal the fetched ones, so the shown-dialog count must not grow.
        val next = startAndWaitForPolicy()
        assertEquals(shownBefore, ShadowDialog.getShownDialogs().size)

        // The settings row 用户协议 opens the web view on the fetched user policy, titled as the agreement titles it.
        for (entry in listOf(R.id.menu_btn, R.id.pages_entry)) {
            next.findViewById<android.view.View>(entry).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            draw(next)
        }
        // The settings page is the last fragment among the nav host's children.
        val list = (next.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as SettingFragment).recyclerView
        // Scrolling to the last item and drawing lays out the final rows, which include the row
        // searched for next.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        draw(next)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "用户协议" in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The web view's arguments are read from the back stack entry under the Mavericks argument
        // key.
        val args = MainActivity.navController(next).currentBackStackEntry!!.arguments!!.getParcelable<WebViewArgs>(Mavericks.KEY_ARG)!!
        assertEquals("https://gitee.com/example-user/xbtc/raw/master/user.html" to "用户协议", args.url to args.title)
    }
}
