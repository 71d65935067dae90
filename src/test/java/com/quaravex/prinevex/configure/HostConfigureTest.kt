/*
 * Drives each host's settings dialog inside one MainActivity. open() navigates to a destination
 * with optional Parcelable args and takes the last fragment of the requested type; type, tap and
 * text edit and read its fields. Saved values are checked in the host's registry, or in its DAO
 * through io(), which reads off the main thread. Some saves contact LocalHostServer, started in
 * setUp: the GitHub dialog's branch comes from a directory the test creates under its dir, and the
 * Lsky dialog fetches a token from it. saveAndReopen bundles the type, confirm and reopen steps
 * for hosts whose fields simply round-trip.
 */
package com.quaravex.prinevex.configure

import android.os.Looper
import android.os.Parcelable
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.AliossConfigureDialog
import com.quaravex.prinevex.feature.configure.CheConfigureDialog
import com.quaravex.prinevex.feature.configure.CosConfigureDialog
import com.quaravex.prinevex.feature.configure.GiteeConfigureDialog
import com.quaravex.prinevex.feature.configure.GithubConfigureDialog
import com.quaravex.prinevex.feature.configure.LskyConfigureDialog
import com.quaravex.prinevex.feature.configure.QiniuConfigureDialog
import com.quaravex.prinevex.feature.configure.UpyunConfigureDialog
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.CheveretoRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.GithubConfigurationStore
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.UpyunRegistry
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.QiniuUploader
import unnamed.argsBundle

/** The remaining hosts' settings dialogs, opened from MainActivity's nav graph: what is typed is stored and shown again. */
@RunWith(RobolectricTestRunner::class)
class HostConfigureTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * About a second of looper idling with short sleeps, so saves done on other threads can report
     * back before the next check.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /**
     * Runs block on a new single-thread executor and waits for it, so DB reads stay off the main
     * thread.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    /**
     * last() takes the newest instance, since a reopened dialog may sit in the manager next to the
     * one just closed. With no instance it throws NoSuchElementException.
     */
    private inline fun <reified T : DialogFragment> open(id: Int, args: Parcelable? = null): T {
        MainActivity.navController(activity).navigate(id, args?.argsBundle())
        settle()
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun DialogFragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    private fun DialogFragment.text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    /**
     * Every tap settles, so the check after it sees the save's result.
     */
    private fun DialogFragment.tap(id: Int) {
        requireView().findViewById<android.view.View>(id).performClick()
        settle()
    }

    @Test
    fun githubSavesWithTheRepositoryDefaultBranchAndReopensWithIt() {
        // The test expects the dialog to take gh-pages, the directory made here under the server's
        // dir, as the default branch of octo/pics.
        File(LocalHostServer.dir, "github/octo/pics/gh-pages").mkdirs()
        val dialog = open<GithubConfigureDialog>(R.id.githubConfigureDialog, GithubConfigureDialog.Args())
        dialog.type(R.id.github_token, "ghp_local")
        dialog.type(R.id.github_username, "octo")
        dialog.type(R.id.github_repo, "pics")
        dialog.tap(R.id.confirm)

        // single() also checks that exactly one GitHub configuration exists after the save.
        val saved = io { GithubConfigurationStore.getAll() }.single()
        assertEquals("gh-pages" to "ghp_local", saved.branch to saved.token)
        val reopened = open<GithubConfigureDialog>(R.id.githubConfigureDialog, GithubConfigureDialog.Args(saved.id))
        assertEquals("gh-pages", reopened.text(R.id.branch))
        assertEquals("pics", reopened.text(R.id.github_repo))
    }

    @Test
    fun giteeSavesWithTheMasterBranchWhenNoneIsTyped() {
        // A new row made with the "create" id and a blank branch field is expected to be saved
        // with master.
        val dialog = open<GiteeConfigureDialog>(R.id.giteeConfigureDialog, GiteeConfigureDialog.Args("create"))
        dialog.type(R.id.token_edittext, "gitee-token")
        dialog.type(R.id.user_edittext, "octo")
        dialog.type(R.id.repo_edittext, "pics")
        dialog.tap(R.id.confirm)

        val saved = io { DB_CLOUD.giteeDao().getList() }.single()
        assertEquals(listOf("octo", "pics", "master"), listOf(saved.owner, saved.repo, saved.branch))
        // Reopening by the saved id must refill the token field.
        assertEquals("gitee-token", open<GiteeConfigureDialog>(R.id.giteeConfigureDialog, GiteeConfigureDialog.Args(saved.id)).text(R.id.token_edittext))
    }

    @Test
    fun lskySavesTheAccountAndFetchesATokenButAWrongPasswordGetsNone() {
        var dialog = open<LskyConfigureDialog>(R.id.lskyConfigureDialog)
        dialog.type(R.id.et_myconfigure, LocalHostServer.baseUrl)
        dialog.type(R.id.et_myemail, "demo@example.com")
        // A wrong password must leave the token empty and show the failure text in a toast; both
        // are compared as one pair.
        dialog.type(R.id.et_mypassword, "wrong")
        dialog.tap(R.id.tv_myconfirm)
        assertEquals("" to "获取 Token 失败：邮箱或密码错误", LskyRegistry.token to ShadowToast.getTextOfLatestToast())

        // The type argument is inferred from dialog's declared type.
        dialog = open(R.id.lskyConfigureDialog)
        assertEquals("demo@example.com", dialog.text(R.id.et_myemail))
        dialog.type(R.id.et_mypassword, "secret")
        dialog.tap(R.id.tv_myconfirm)
        // With the right password a token is stored; only its length is checked.
        assertEquals(32, LskyRegistry.token.length)
    }

    /** Types into each object-store dialog, saves, and reopens it: the registry holds the values and the fields show them. */
    private inline fun <reified T : DialogFragment> saveAndReopen(dest: Int, fields: Map<Int, String>, confirm: Int = R.id.confirm, before: (T) -> Unit = {}) {
        val dialog = open<T>(dest)
        fields.forEach { (id, value) -> dialog.type(id, value) }
        // before runs after typing and before confirm, for controls such as spinners that the
        // fields map cannot set.
        before(dialog)
        dialog.tap(confirm)
        val reopened = open<T>(dest)
        // Only EditText values are compared on reopening, so callers check spinner choices through
        // the registries.
        fields.forEach { (id, value) -> assertEquals(value, reopened.text(id)) }
    }

    @Test
    fun objectStoreDialogsSaveToTheirRegistries() {
        // Region spinner position 1 must reach both the registry and QiniuUploader.region, as the
        // asserts below check.
        saveAndReopen<QiniuConfigureDialog>(R.id.qiniuConfigureDialog, mapOf(R.id.spaceEditText to "qn-bucket", R.id.accessEditText to "qn-ak",
            R.id.secretEditText to "qn-sk", R.id.hostEditText to "http://qn.example")) { it.requireView().findViewById<Spinner>(R.id.regionSpinner).setSelection(1) }
        assertEquals(listOf("qn-bucket", "qn-ak", "upload-z1.qiniup.com"), with(QiniuConfigurationRegistry) { listOf(bucket, accessKey, region) })
        assertEquals("upload-z1.qiniup.com", QiniuUploader.region)

        // An empty host field is typed here and must read back empty.
        saveAndReopen<CosConfigureDialog>(R.id.cosConfigureDialog, mapOf(R.id.spaceEditText to "cos-1250000000", R.id.secretIdEditText to "cos-id",
            R.id.secretKeyEditText to "cos-key", R.id.regionEditText to "ap-guangzhou", R.id.hostEditText to ""))
        assertEquals(listOf("cos-1250000000", "cos-id", "ap-guangzhou"), with(CosConfigurationRegistry) { listOf(bucket, secretId, region) })

        // The Alioss dialog confirms with tv_confirm, and its region spinner at position 3 is
        // stored as the region's display name.
        saveAndReopen<AliossConfigureDialog>(R.id.aliossConfigureDialog, mapOf(R.id.et_bucket to "oss-bucket", R.id.et_key_id to "oss-id",
            R.id.et_key_secret to "oss-secret", R.id.et_host to "http://oss.example"), R.id.tv_confirm) { it.requireView().findViewById<Spinner>(R.id.spinner_region).setSelection(3) }
        assertEquals(listOf("oss-bucket", "华北 2（北京）"), with(AliossConfigurationRegistry) { listOf(bucket, region) })

        // Upyun has its own confirm id, and its content secret is left empty.
        saveAndReopen<UpyunConfigureDialog>(R.id.upyunConfigureDialog, mapOf(R.id.apEt_upyun_bucket to "up-bucket", R.id.apEt_upyun_username to "up-op",
            R.id.apEt_upyun_password to "up-pwd", R.id.apEt_host to "http://up.example", R.id.apEt_content_secret to ""), R.id.btn_upyun_confirm)
        assertEquals(listOf("up-bucket", "up-op", "up-pwd"), with(UpyunRegistry) { listOf(bucket, userName, password) })
    }

    @Test
    fun cheveretoStoresTheHostWithoutItsSchemeAndShowsItAgain() {
        // The host is typed with its scheme; the registry keeps only the part after "://", and the
        // https flag must read false.
        saveAndReopen<CheConfigureDialog>(R.id.cheConfigureDialog, mapOf(R.id.hostEditText to LocalHostServer.baseUrl, R.id.keyEditText to "che-key",
            R.id.userNameText to "che-user", R.id.albumIdText to "7"))
        assertEquals(listOf(LocalHostServer.baseUrl.substringAfter("://"), "che-key", "false"),
            with(CheveretoRegistry) { listOf(cheveretoHost, cheveretoKey, cheveretoIsHttps.toString()) })
    }
}
