/*
 * Checks that batch copy from an object-store list view model puts only the links of checked
 * images on the clipboard. The view model is built directly with a state of four models, and
 * exportChecked is called with the URL link style. The clipboard is then polled, because the copy
 * lands after the state is read off the main thread.
 */
package com.quaravex.prinevex.feeds

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import com.quaravex.prinevex.feature.history.ImageModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ImageListViewModel
import unnamed.LinkStyle
import unnamed.OSSFlowState

/** The object-store feed's batch copy puts the links of the checked images on the clipboard, checked folders left out. */
@RunWith(RobolectricTestRunner::class)
class BatchCopyTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun checkedFoldersAndUncheckedImagesAreLeftOutOfTheCopiedLinks() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        fun model(name: String, checked: Boolean, dir: Boolean = false) =
            ImageModel(name, "", "https://h/$name", "platform_qiniu", name = name, path = name, isDir = dir, isChecked = checked)
        // The list holds a checked folder, two checked images and an unchecked image, so only
        // a.png and c.png should be copied, separated by a blank line.
        val images = listOf(model("d", true, dir = true), model("a.png", true), model("b.png", false), model("c.png", true))
        ImageListViewModel(OSSFlowState(images = images), "", "platform_qiniu", "1").exportChecked(LinkStyle.URL)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The view model reads its state off the main thread.
        repeat(100) { if (clipboard.primaryClip == null) Thread.sleep(50) }
        val clip = clipboard.primaryClip!!
        assertEquals("https://h/a.png\n\nhttps://h/c.png", clip.getItemAt(0).text.toString())
    }
}
