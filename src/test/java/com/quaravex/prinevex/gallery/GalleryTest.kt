/*
 * Opens the gallery through navigateToGallery on two ImageModels, starting at the one with id
 * "first", and finds the GalleryFragment among the container's child fragments. It then drags the
 * ViewPager2 to the second page and checks that the link text follows. Finally it taps the copy
 * button and compares the clipboard with the link text. Views are reached by child position, so a
 * layout change in the gallery breaks these lookups.
 */
package com.quaravex.prinevex.gallery

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.feature.main.MainActivity
import java.time.Duration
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
import unnamed.navigateToGallery

/** The gallery, opened through the app's navigator on a list of two images. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @After
    fun tearDown() {
        // Stops Koin after the test, so the next test's activity starts without this one's
        // context.
        stopKoin()
    }

    /**
     * Twenty rounds of looper idle, each followed by a 20 ms real sleep, so work finished off the
     * main thread can post back.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun swipingShowsTheNextImagesLinkAndTheCopyButtonPutsItOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val images = listOf("first", "second").map {
            // Each model's url ends in its own name, which is how the link text identifies the
            // page shown.
            ImageModel(id = it, uri = it, url = "http://127.0.0.1:9/$it.png", platform = "platform_github", name = "$it.png")
        }
        // "first" matches the first model's id, so the gallery opens on page 0.
        navigateToGallery(MainActivity.navController(activity), GalleryFragment.GalleryArgs("first", images))
        settle()
        val gallery = activity.supportFragmentManager.findFragmentById(R.id.container)!!
            .childFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        val pager = gallery.requireView().findViewById<ViewPager2>(R.id.gallery_pager)
        // The link's ScrollView is the first child of the LinearLayout that is contentView's third
        // child.
        val scroll = gallery.contentView.getChildAt(2).let { (it as LinearLayout).getChildAt(0) as ScrollView }
        val link = scroll.getChildAt(0) as TextView
        assertTrue(link.text.contains("first.png"))

        pager.beginFakeDrag()
        // A negative distance of 0.6 pager widths drags toward the next page.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        settle()
        assertEquals(1, pager.currentItem)
        assertTrue(link.text.contains("http://127.0.0.1:9/second.png"))

        (scroll.parent as LinearLayout).getChildAt(1).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard must hold exactly the text shown for the second image.
        assertEquals(link.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
