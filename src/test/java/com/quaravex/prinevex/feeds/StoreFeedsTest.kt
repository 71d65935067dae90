/*
 * Runs the object-store feed page against the local host server for Qiniu, COS, Aliyun OSS, Upyun
 * and UCloud. Each test sets the platform's keys both on the server side (ObjectStores) and in the
 * app's registry or table. It uploads two images through MainViewModel's dispatch, as the upload
 * page does, and shows OSSFlowRootFragment with that platform's folder and id. The rows are
 * compared with the files in the server's directory. A batch delete of the first file must remove
 * it there and from the list, through the shared view model's deleteEvent and the confirm dialog.
 * Qiniu also covers select-all toggling, folder rows with navigation to the gallery, and an empty
 * folder's tip.
 */
package com.quaravex.prinevex.feeds

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.hostserver.ObjectStores
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import com.quaravex.prinevex.texts
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.MainViewModel
import unnamed.UploadImageProcessor

/** The feeds list what the local host server stores for a host, delete the chosen files there, and show an empty host as empty. */
@RunWith(RobolectricTestRunner::class)
class StoreFeedsTest {
    /**
     * One activity per test, created in setUp and used by every helper as lifecycle owner and
     * host.
     */
    private lateinit var activity: MainActivity
    /**
     * Activity-scoped, so it is the same MainViewModel instance the pages get from
     * ViewModelProvider(activity).
     */
    private lateinit var viewModel: MainViewModel

    @Before
    fun setUp() {
        // Started first, so uploads and feed listings have a server to reach.
        LocalHostServer.start()
        // Switched on here and undone in tearDown with resetArchTasks.
        runArchTasksInline()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One second of looper time lets the activity's delayed start-up work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
    }

    @After
    fun tearDown() {
        resetArchTasks()
        stopKoin()
    }

    /** Uploads a new PNG through the dispatch to the chosen platform, as the upload page does; returns the finished task. */
    private fun upload(name: String): UploadTask {
        val image = File.createTempFile(name, ".png").apply {
            val png = BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB)
            // For each x the pixel at row x % 16 gets the low 24 bits of the current nanosecond
            // clock; x = 20 sets row 4. The bytes therefore differ from one upload to the next.
            for (x in 0 until 24) png.setRGB(x, x % 16, (System.nanoTime() and 0xffffff).toInt())
            ImageIO.write(png, "png", this)
        }
        // The temp file's name is unique, so it serves as the task id that finds this task's
        // updates.
        val task = UploadTask(id = image.name, pureName = image.nameWithoutExtension, mimeType = "png",
            uri = Uri.fromFile(image).toString(), path = image.path, quality = 0)
        val seen = mutableListOf<UploadTask>()
        // Records every non-null task the view model pushes, in order.
        viewModel.uploadTask.observe(activity) { t: UploadTask? -> if (t != null) seen += t }
        viewModel.upload(task, UploadImageProcessor(activity).process(task))
        // Waits for an update of this task with state "4".
        idleUntil(activity, "upload of $name") { seen.any { it.id == task.id && it.state == "4" } }
        // Takes the last update for this id; its msg is the failure message when the upload did
        // not succeed.
        return seen.last { it.id == task.id }.also { assertTrue(it.msg, it.isSuccess) }
    }

    /** Shows a feed page as the upload page's pager does, with its arguments. */
    private fun <F : Fragment> show(fragment: F, args: android.os.Parcelable): F {
        // Mavericks reads the page's arguments from this key.
        fragment.arguments = bundleOf(Mavericks.KEY_ARG to args)
        // commitNow adds the page synchronously, so its view exists on return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The texts of the list's rows, once the feed has answered and the page has laid out a row for each image. */
    private fun rows(fragment: OSSFlowRootFragment): List<String> {
        // Waits until the page's listing request has completed, with or without success.
        idleUntil(activity, "feed answer") { withState(fragment.viewModel) { it.request.complete } }
        // The load-more row at the end has no text; an empty folder shows one row, its tip.
        fun shown() = (0 until fragment.recyclerView.childCount).mapNotNull { texts(fragment.recyclerView.getChildAt(it)) { it is CheckBox }.firstOrNull() }
        // The expected count is at least one: 0 images expect the single tip row, 2 images expect
        // 2 rows.
        idleUntil(activity, "rows") { shown().size == withState(fragment.viewModel) { maxOf(1, it.images.size) } }
        return shown()
    }

    private fun qiniu() {
        // The server checks requests against this access key and secret pair.
        ObjectStores.qiniuKeys["qiniu-ak"] = "qiniu-sk"
        QiniuConfigurationRegistry.apply {
            accessKey = "qiniu-ak"; secretKey = "qiniu-sk"; bucket = "feeds"
            // The registry's host takes the server address without its scheme.
            host = LocalHostServer.baseUrl.removePrefix("http://"); region = "upload-z1.qiniup.com"
        }
        AppConfigurationRegistry.imageUploadPlatform = "platform_qiniu"
    }

    /** [platform]'s feed of [folder] lists exactly the files stored in [stored]; a batch delete of the first key's row removes it there and from the list. */
    private fun listAndDeleteFirst(platform: String, id: String, folder: String, keys: List<String>, stored: File) {
        // The shown names are the keys' last path segments.
        val names = keys.map { it.substringAfterLast('/') }
        val feed = show(OSSFlowRootFragment(), OSSFlowRootFragment.Args(folder, platform, id))
        // Sorted on both sides, so the comparison ignores the order of the listing.
        assertEquals(stored.list()!!.sorted(), rows(feed).sorted())

        // A long press on the first row starts the selection with it; the page's delete command asks, then deletes.
        val firstRow = (0 until feed.recyclerView.childCount).map { feed.recyclerView.getChildAt(it) }
            .first { texts(it) { it is CheckBox }.firstOrNull() == names[0] }
        firstRow.performLongClick()
        idleUntil(activity, "selected") { withState(feed.viewModel) { it.images.any { i -> i.isChecked } } }
        viewModel.deleteEvent.value = Unit
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The timeout message lists each image's name and checked flag at the time of the call.
        idleUntil(activity, "delete " + withState(feed.viewModel) { it.images.map { i -> i.name to i.isChecked } }) {
            // Both the page's state and the server's directory must reflect the delete.
            withState(feed.viewModel) { it.images.size == 1 } && !File(stored, names[0]).exists()
        }
        assertTrue(File(stored, names[1]).isFile)
        assertEquals(listOf(names[1]), rows(feed))
    }

    @Test
    fun qiniuFeedListsTheBucketAndBatchDeleteRemovesTheChosenFile() {
        qiniu()
        // Keys are the URLs with the server's base URL and slash removed.
        val keys = listOf(upload("first"), upload("second")).map { it.url.removePrefix(LocalHostServer.baseUrl + "/") }
        // The folder is everything before the key's last slash, or "" when there is none;
        // "a/b/first.png" gives "a/b".
        val folder = keys[0].substringBeforeLast('/', "")
        listAndDeleteFirst("platform_qiniu", "qiniu", folder, keys, File(LocalHostServer.dir, "qiniu/feeds/$folder"))
    }

    /** The upload page's 全选 (selectAllEvent under platform + id) checks every file of the feed; a second one clears them. */
    @Test
    fun selectAllChecksEveryFileThenClearsThem() {
        qiniu()
        // Uploads a second file so there are two to check; only the first key is needed for the
        // folder.
        val key = upload("first").url.removePrefix(LocalHostServer.baseUrl + "/").also { upload("second") }
        val feed = show(OSSFlowRootFragment(), OSSFlowRootFragment.Args(key.substringBeforeLast('/', ""), "platform_qiniu", "qiniu"))
        rows(feed)
        // Reads the checked flags of files only, leaving folder rows out.
        val checks = { withState(feed.viewModel) { state -> state.images.filter { !it.isDir }.map { it.isChecked } } }
        // The event is keyed by platform plus id, so only this page's subscription responds.
        viewModel.selectAllEvent.setValue("platform_qiniuqiniu", Unit)
        // At least two file entries must exist and all of them be checked.
        idleUntil(activity, "all checked: ${checks()}") { checks().size >= 2 && checks().all { it } }
        viewModel.selectAllEvent.setValue("platform_qiniuqiniu", Unit)
        // The second event toggles every check off.
        idleUntil(activity, "none checked: ${checks()}") { checks().none { it } }
    }

    @Test
    fun cosFeedListsTheBucketAndBatchDeleteRemovesTheChosenFile() {
        // The server accepts this secret id with this secret key.
        ObjectStores.cosKeys["AKIDlocal"] = "cos-secret"
        CosConfigurationRegistry.apply { bucket = "pics-1250000000"; region = "ap-guangzhou"; secretId = "AKIDlocal"; secretKey = "cos-secret" }
        AppConfigurationRegistry.imageUploadPlatform = "platform_cos"
        // Keys are the last URL segments, and the listing is of the bucket root.
        val keys = listOf(upload("first"), upload("second")).map { it.url.substringAfterLast('/') }
        listAndDeleteFirst("platform_cos", "cos", "", keys, File(LocalHostServer.dir, "cos/pics-1250000000"))
    }

    @Test
    fun aliyunOssFeedListsTheFolderAndBatchDeleteRemovesTheChosenFile() {
        // The SDK checks names with HttpsURLConnection's default verifier: Android's is OkHttp's, the JDK's refuses every name.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier)
        ObjectStores.ossKeys["LTAIlocal"] = "oss-secret"
        AliossConfigurationRegistry.apply {
            // The save path img is the folder listed below.
            accessKeyID = "LTAIlocal"; accessKeySecret = "oss-secret"; bucket = "pics-oss"; region = "华东 1（杭州）"; savePath = "img"
        }
        AppConfigurationRegistry.imageUploadPlatform = "platform_alioss"
        val keys = listOf(upload("first"), upload("second")).map { it.url.substringAfterLast('/') }
        listAndDeleteFirst("platform_alioss", "alioss", "img", keys, File(LocalHostServer.dir, "oss/pics-oss/img"))
    }

    @Test
    fun upyunFeedListsTheBucketAndBatchDeleteRemovesTheChosenFile() {
        ObjectStores.upyunOperators["operator"] = "operator-password"
        // Unlike Qiniu, the host keeps the full base URL.
        UpyunRegistry.apply { bucket = "pics-upyun"; userName = "operator"; password = "operator-password"; host = LocalHostServer.baseUrl }
        AppConfigurationRegistry.imageUploadPlatform = "platform_upyun"
        val keys = listOf(upload("first"), upload("second")).map { it.url.substringAfterLast('/') }
        listAndDeleteFirst("platform_upyun", "upyun", "", keys, File(LocalHostServer.dir, "upyun/pics-upyun"))
    }

    @Test
    fun ucloudFeedListsTheFolderAndBatchDeleteRemovesTheChosenFile() {
        // The checked configuration, as the UCloud page saves it (table and registry); the pager passes its id.
        val config = UCloudConfiguration(ucloudPublicKey = "ufile_public", ucloudPrivateKey = "ufile_private",
            ucloudHost = "pics.cn-bj.ufileos.com", ucloudSavePath = "img", ucloudIsCheck = true)
        // The write runs on a worker thread, and get() waits, so the row is stored before the
        // upload reads it.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit { DB_CLOUD.ucloudDao().addToDBAndSp(listOf(config), false) }.get()
        AppConfigurationRegistry.imageUploadPlatform = "platform_ucloud"
        val keys = listOf(upload("first"), upload("second")).map { it.url.substringAfterLast('/') }
        // The server's directory is named after the host's first label, pics, with the img save
        // path beneath.
        listAndDeleteFirst("platform_ucloud", config.ucloudId, "img", keys, File(LocalHostServer.dir, "ufile/pics/img"))
    }

    @Test
    fun qiniuFolderShowsAsAFolderRowAndATapListsItsFile() {
        qiniu()
        // A bucket of its own, holding only the album folder.
        QiniuConfigurationRegistry.bucket = "folders"
        // The file is written straight into the server's directory; its one byte is not image
        // data.
        File(LocalHostServer.dir, "qiniu/folders/album/inner.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        val feed = show(OSSFlowRootFragment(), OSSFlowRootFragment.Args("", "platform_qiniu", "qiniu"))
        // The bucket root lists the folder by its name alone.
        assertEquals(listOf("album"), rows(feed))
        feed.recyclerView.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(com.quaravex.prinevex.R.id.container)!!
        // The tap navigated inside the container's navigation host, whose primary fragment is now
        // the folder's page.
        val folder = host.childFragmentManager.primaryNavigationFragment as OSSFlowRootFragment
        assertEquals(listOf("inner.png"), rows(folder))
        // A tap on its picture previews it in the gallery.
        (folder.recyclerView.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The navigation host's current destination is the gallery.
        assertEquals(com.quaravex.prinevex.R.id.galleryFragment, host.findNavController().currentDestination!!.id)
    }

    @Test
    fun emptyQiniuFolderShowsTheEmptyTip() {
        qiniu()
        val feed = show(OSSFlowRootFragment(), OSSFlowRootFragment.Args("nothing-here", "platform_qiniu", "qiniu"))
        // An empty folder shows one row, the empty tip.
        assertEquals(listOf(activity.getString(com.quaravex.prinevex.R.string.qn_root_tip)), rows(feed))
        // Listing a folder does not create it on the server.
        assertFalse(File(LocalHostServer.dir, "qiniu/feeds/nothing-here").exists())
    }
}
