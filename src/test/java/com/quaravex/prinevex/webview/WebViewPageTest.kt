/*
 * Drives MainActivity under Robolectric through two drawer entries and checks which screen each
 * one opens. The shadow registered through @Config replaces WebView.postUrl, so the URL and body
 * of a POST load are kept in a companion field that the test reads afterwards. The test opens the
 * feedback entry and checks the web view destination, the posted form, and that the toolbar's
 * first menu item puts the URL on the clipboard. It then goes back, opens the use-guide dialog and
 * one of its links, and checks the URL the web view loaded. Each UI action is followed by running
 * the main looper for a second, so queued navigation and drawer work finishes before the next
 * lookup.
 */
package com.quaravex.prinevex.webview

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** Records what a WebView is asked to POST, which Robolectric's WebView does not keep. */
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        // Keeps only the latest POST. The body bytes are turned into text with the platform
        // default charset, so the test sees the URL-encoded form as a string.
        posted = url to String(postData)
    }

    companion object {
        /**
         * This is a static field, so it outlives the activity. It stays null until the first
         * postUrl call, which makes the test's !! fail if the page loaded without a POST.
         */
        var posted: Pair<String, String>? = null
    }
}

/** The drawer's feedback entry opens the web view on a POST form; the use guide's entries open it on their URL. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PostRecordingWebView::class])
class WebViewPageTest {
    @After
    fun tearDown() {
        // Stops the global Koin context. Koin allows only one started context at a time, so
        // another start in the same process would fail while this one is still running.
        stopKoin()
    }

    /**
     * Returns a depth-first list of a view and every descendant, each parent before its children.
     * A view that is not a ViewGroup gives a list of just itself.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the fragment on screen: the activity's primary navigation fragment, then that
     * fragment's own primary navigation child. It throws if either one is missing.
     */
    private fun page(activity: MainActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Opens the drawer with MainFragment's menu button, then clicks the parent view of the first
     * shown TextView whose text equals entry. Only shown views count, so a hidden view with the
     * same text is skipped.
     */
    private fun openDrawerEntry(activity: MainActivity, entry: String) {
        val main = page(activity) as MainFragment
        main.menuBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        draw(activity)
        (all(main.requireView()).filterIsInstance<TextView>().first { it.text == entry && it.isShown }.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun feedbackPostsItsFormAndTheUseGuideLinkLoadsItsUrl() {
        // Runs pending main-looper tasks before the activity is built.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val navController = MainActivity.navController(activity)

        // Feedback: the support page gets the user's details as a POST form.
        openDrawerEntry(activity, "反馈")
        assertEquals(R.id.webViewFragment, navController.currentDestination!!.id)
        // Destructures the last recorded POST into the URL and the form body.
        val (url, form) = PostRecordingWebView.posted!!
        assertEquals("https://support.qq.com/product/PRODUCT_ID", url)
        // The nickname is checked in its URL-encoded form, as it appears in the body. The whole
        // form is passed as the failure message.
        assertTrue(form, "nickname=xbtc%E7%94%A8%E6%88%B7" in form && "os=Android" in form)
        // The toolbar's first menu item copies the page's URL.
        all(page(activity).requireView()).filterIsInstance<Toolbar>().single().menu.performIdentifierAction(1, 0)
        // Reads back what menu item 1 put on the clipboard, through the application's
        // ClipboardManager.
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Use guide: an entry opens the web view on its link.
        activity.onBackPressedDispatcher.onBackPressed()
        // Lets the back navigation finish before the destination is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.mainFragment, navController.currentDestination!!.id)
        openDrawerEntry(activity, "使用指南")
        assertEquals(R.id.useGuideDialogFragment, navController.currentDestination!!.id)
        // Clicks the first TextView in the use-guide dialog with that text; the click must
        // navigate to the web view fragment.
        all(page(activity).requireView()).filterIsInstance<TextView>().first { it.text == "常见问题" }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.webViewFragment, navController.currentDestination!!.id)
        val webView = all(page(activity).requireView()).filterIsInstance<WebView>().single()
        // lastLoadedUrl is the shadow's record of loadUrl calls, separate from the POST record
        // above.
        assertEquals("https://help.example/common-issues", shadowOf(webView).lastLoadedUrl)
    }
}
