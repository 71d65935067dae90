package com.quaravex.prinevex

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.core.content.FileProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors
import javax.imageio.ImageIO

// The screen tests' shared helpers.

/** The texts of [view]'s TextViews, depth first; a view [skip] matches gives none, nor do the views it holds. */
fun texts(view: View, skip: (View) -> Boolean = { false }): List<String> = when {
    skip(view) -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), skip) }
    else -> emptyList()
}

/** Draws the window into a bitmap once (rows are laid out when the window is drawn). */
fun drawFrame(activity: Activity) = activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }

/** Two frames, idling the main looper after each: what a drawer needs to slide in, as on a device's frames. */
fun draw(activity: Activity) = repeat(2) {
    drawFrame(activity)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Idles the main looper and draws a frame until [done], failing with [what] after 20 s. */
fun idleUntil(activity: Activity, what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out: $what" }
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        drawFrame(activity)
    }
}

/** The latest dialog, once it is a [T] that shows (it may open after work on another thread), failing with [what] after 20 s. */
inline fun <reified T : Dialog> shownDialog(activity: Activity, what: String): T {
    idleUntil(activity, what) { (ShadowDialog.getLatestDialog() as? T)?.isShowing == true }
    return ShadowDialog.getLatestDialog() as T
}

/** Runs disk work at once and posts to the main looper, so LiveData may be set from the clients' own threads; undone by [resetArchTasks]. */
fun runArchTasksInline() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
    override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
    override fun postToMainThread(runnable: Runnable) { android.os.Handler(Looper.getMainLooper()).post(runnable) }
    override fun isMainThread() = true
})

fun resetArchTasks() = ArchTaskExecutor.getInstance().setDelegate(null)

/** Runs the main looper 30 times, 20 ms apart, so that what other threads post has landed. */
fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

/** [block] on a thread of its own (Room refuses the main thread), its result returned. */
fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

/** FileProvider keeps its roots process-wide, but each test has a data dir of its own: drop the last test's before a Uri is made. */
fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** The width and height of the picture [bytes] hold; null when they hold none. */
fun pictureSize(bytes: ByteArray) = ImageIO.read(bytes.inputStream())?.let { it.width to it.height }
