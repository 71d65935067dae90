/*
 * Checks that a pick on the upload page reaches each web host that the local host server stands
 * for. Each test writes the host's settings into its registry or table and calls the base class's
 * pick and assertStored. It then checks the link's form, and for some hosts it lists or deletes
 * the stored file through a client built from Koin. The opt-in covers the internal Koin API used
 * to reach the root scope for those clients. Lsky first fetches its token through the view model
 * and only then picks.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaravex.prinevex.upload

import android.os.Looper
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.CheveretoRegistry
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.GithubConfigurationStore
import com.quaravex.prinevex.persistence.HelloConfiguration
import com.quaravex.prinevex.persistence.HelloRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.RruuConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import unnamed.BranchShaRepository
import unnamed.HelloServiceDefinition
import unnamed.UCloudServiceDefinition

/** An image picked on the upload page goes through the dispatch to the chosen web host (Retrofit clients) on the local host server. */
class WebHostsUploadTest : UploadPagePicks() {
    /** Lsky as the user configures it (host typed in, account, version, strategy), its token fetched as the dialog does, then the pick. */
    private fun lskyUpload(version: String, password: String): Pair<UploadTask, DBImage> {
        // The host is the local server's address and port, and the token is blanked so the refresh
        // below must get one with the given password.
        with(LskyRegistry) {
            host = "127.0.0.1:${LocalHostServer.port}"; isHttps = false; email = "demo@example.com"; pwd = password
            // Strategy 2 is the id that the v2 link path must carry.
            this.version = version; strategyId = "2"; token = ""
        }
        val refresh = viewModel.refreshByStrategy()
        // Spins until the refresh job completes, running the main looper meanwhile so that work
        // posted to it can go on; there is no deadline here.
        while (!refresh.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return pick("platform_lsky")
    }

    @Test
    fun lskyV2StoresThePickedImageUnderTheStrategy() {
        val done = lskyUpload("v2", "secret")
        assertStored(done, "platform_lsky")
        assertTrue(done.second.url, done.second.url.startsWith(LocalHostServer.baseUrl + "/file/lsky/2/"))
        // The Lsky page lists it; deleting it by its key removes it.
        val repository = viewModel.createLskyUploader()
        // single fails unless exactly one listed image has the stored link.
        val listed = runBlocking { repository.getImages(1, 20) }.first!!.data!!.data.single { it.imageUrl() == done.second.url }
        // Deleting by the listed image's id must succeed and leave the link out of the next
        // listing.
        assertTrue(runBlocking { repository.delete(listed.imageId()) })
        assertTrue(runBlocking { repository.getImages(1, 20) }.first!!.data!!.data.none { it.imageUrl() == done.second.url })
    }

    @Test
    fun lskyV1StoresThePickedImage() {
        val done = lskyUpload("v1", "secret")
        assertStored(done, "platform_lsky")
        assertTrue(done.second.url, done.second.url.startsWith(LocalHostServer.baseUrl + "/file/lsky/"))
    }

    @Test
    fun lskyWithAWrongPasswordShowsTheHostsAnswerAndNoLink() {
        // The wrong password fails the upload, yet pick still returns because it accepts a row in
        // state -1.
        val (task, row) = lskyUpload("v2", "wrong")
        assertEquals(false, task.isSuccess)
        // The failed task's message is the host's answer body, exactly as sent.
        assertEquals("{\"status\":false,\"message\":\"Unauthenticated.\",\"data\":{}}", task.msg)
        // The failed row is marked -1 and keeps an empty link.
        assertEquals(listOf("-1", ""), listOf(row.uploadState, row.url))
    }

    @Test
    fun cheveretoStoresThePickedImage() {
        with(CheveretoRegistry) {
            cheveretoHost = "127.0.0.1:${LocalHostServer.port}"; cheveretoIsHttps = false; cheveretoKey = "chv_local_key"
            cheveretoUserName = "demo"; cheveretoAlbumId = ""
        }
        val done = pick("platform_chevereto")
        assertStored(done, "platform_chevereto")
        // The link lies under the local server's images path and keeps the png extension of the
        // picked file.
        assertTrue(done.second.url, done.second.url.startsWith(LocalHostServer.baseUrl + "/images/") && done.second.url.endsWith(".png"))
    }

    @Test
    fun ucloudStoresThePickedImageInTheBucketAndListsIt() {
        // The checked configuration, as the UCloud page saves it (table and registry).
        val config = UCloudConfiguration(ucloudPublicKey = "ufile_public", ucloudPrivateKey = "ufile_private",
            ucloudHost = "pics.cn-bj.ufileos.com", ucloudSavePath = "img", ucloudIsCheck = true)
        // Written off the main thread into both the table and the preferences, marked as checked,
        // so the upload takes this configuration.
        background { DB_CLOUD.ucloudDao().addToDBAndSp(listOf(config), false) }
        val done = pick("platform_ucloud")
        assertStored(done, "platform_ucloud")
        // The object key is the save path, a slash and the picked file's name, for example
        // img/photo123.png.
        val key = "img/${image.name}"
        // The link is the bucket host followed by that key over https.
        assertEquals("https://pics.cn-bj.ufileos.com/$key", done.second.url)
        // A separate client built with the same configuration through Koin's root scope.
        val repository = UCloudServiceDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf(config))
        // Listing under the img/ prefix finds the key; deleting it returns true, and the next
        // listing no longer has it.
        assertTrue(key in background { runBlocking { repository.listFiles("img/", "", 20) } }.contents!!.map { it.key })
        assertTrue(background { runBlocking { repository.delete(key) } })
        assertTrue(key !in background { runBlocking { repository.listFiles("img/", "", 20) } }.contents!!.map { it.key })
    }

    @Test
    fun helloStoresThePickedImageForTheAccountAndListsIt() {
        HelloRegistry.name = "demo"; HelloRegistry.password = "secret"
        val done = pick("platform_hello")
        assertStored(done, "platform_hello")
        assertTrue(done.second.url, done.second.url.startsWith("https://www.helloimg.com/images/") && done.second.url.endsWith(".png"))
        // The history client is built from the configuration that the registry values give.
        val repository = HelloServiceDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf(HelloConfiguration.getCurrentConfig()))
        assertTrue(done.second.url in runBlocking { repository.getHistory() }.first.map { it.url })
    }

    @Test
    fun niupicGoesToRruuAndGivesTheChosenPublicCloudsLink() {
        // With the private cloud off, the pick goes to the public clouds named in the
        // comma-separated type.
        with(RruuConfigurationRegistry) { isCheckPrivateCloud = false; publicCloudType = "niupic,juejin" }
        val done = pick("platform_niupic")
        assertStored(done, "platform_niupic")
        assertTrue(done.second.url, done.second.url.startsWith("https://img.rruu.net/file/rruu/") && done.second.url.endsWith(".png"))
    }

    @Test
    fun githubStoresThePickedImageInTheCheckedRepository() {
        // The checked configuration, as the GitHub configure dialog saves it (table and registry).
        val config = GithubConfiguration(owner = "octo", repo = "pics", branch = "main", token = "ghp_local", savePath = "img", cdn = false, isCheck = true)
        // Saved off the main thread; with cdn off, the expected link is the raw file URL built
        // from owner, repo, branch and the save path plus the name.
        background { GithubConfigurationStore.save(config) }
        val done = pick("platform_github")
        assertStored(done, "platform_github")
        assertEquals(BranchShaRepository.rawUrl("octo", "pics", "main", "img/${image.name}"), done.second.url)
    }
}
