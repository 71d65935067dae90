package com.quaravex.prinevex.upload

import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.hostserver.ObjectStores
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.CosRepository
import unnamed.OssRepository
import unnamed.QiniuUploader
import unnamed.UpyunUtil

/** An image picked on the upload page goes through the dispatch to the chosen object store (SDK clients) on the local host server. */
class ObjectStoreHostsTest : UploadPagePicks() {
    private fun cosUpload(secretKey: String): Pair<UploadTask, DBImage> {
        ObjectStores.cosKeys["AKIDlocal"] = "cos-secret"
        CosConfigurationRegistry.bucket = "pics-1250000000"
        CosConfigurationRegistry.region = "ap-guangzhou"
        CosConfigurationRegistry.secretId = "AKIDlocal"
        CosConfigurationRegistry.secretKey = secretKey
        return pick("platform_cos")
    }

    @Test
    fun cosStoresThePickedImageInTheBucket() {
        val done = cosUpload("cos-secret")
        assertStored(done, "platform_cos")
        // The page's task has no save path: the key is the file's name at the bucket's root.
        assertEquals("https://pics-1250000000.cos.ap-guangzhou.myqcloud.com/${image.name}", done.second.url)
        // The bucket listing shows it; deleting by its key removes it.
        assertTrue(CosRepository.getBucketList(prefix = "").second!!.contentsList.any { it.key == image.name })
        assertTrue(CosRepository.deleteObject(image.name))
        assertTrue(CosRepository.getBucketList(prefix = "").second!!.contentsList.none { it.key == image.name })
    }

    @Test
    fun cosWithAWrongSecretKeyShowsTheErrorAndNoLink() {
        val (task, row) = cosUpload("wrong")
        assertFalse(task.isSuccess)
        assertTrue(task.msg, task.msg.contains("SignatureDoesNotMatch") && task.msg.contains("403"))
        assertEquals(listOf("-1", ""), listOf(row.uploadState, row.url))
        // The history marks it "-1" (failed), as a queued row; the progress dialog still shows it failed.
        assertTrue(progressLines().toString(), "✗ ${image.nameWithoutExtension} platform_cos\n" in progressLines())
    }

    @Test
    fun qiniuStoresThePickedImageThroughTheZoneUpHostUnderTheChosenSavePath() {
        // The user's keys, bucket, bound domain (typed in), region (the zone's up host) and save path chip, as the configure dialog saves them.
        ObjectStores.qiniuKeys["qiniu-ak"] = "qiniu-sk"
        QiniuConfigurationRegistry.apply {
            accessKey = "qiniu-ak"; secretKey = "qiniu-sk"; bucket = "pics"
            host = LocalHostServer.baseUrl.removePrefix("http://"); region = "upload-z1.qiniup.com"; savePath = "albums/b"
        }
        QiniuUploader.region = QiniuConfigurationRegistry.region
        val done = pick("platform_qiniu")
        assertStored(done, "platform_qiniu")
        assertTrue(done.second.url, done.second.url.startsWith("${LocalHostServer.baseUrl}/albums/b/xbtc_"))
    }

    @Test
    fun aliyunOssStoresThePickedImageInTheBucket() {
        // The SDK checks names with HttpsURLConnection's default verifier: Android's is OkHttp's, the JDK's refuses every name.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier)
        ObjectStores.ossKeys["LTAIlocal"] = "oss-secret"
        AliossConfigurationRegistry.apply {
            accessKeyID = "LTAIlocal"; accessKeySecret = "oss-secret"; bucket = "pics-oss"; region = "华东 1（杭州）"; savePath = "img"
        }
        val done = pick("platform_alioss")
        assertStored(done, "platform_alioss")
        val key = done.second.url.removePrefix("https://pics-oss.oss-cn-hangzhou.aliyuncs.com/")
        assertTrue(key, key.startsWith("img/xbtc_"))
        // The image list shows it at the same URL; deleting by its key removes it.
        assertTrue(OssRepository.listOss("img", "", 100).second!!.objectSummaries.any { it.key == key && OssRepository.urlOf(it.key) == done.second.url })
        assertTrue(OssRepository.delete(key))
        assertTrue(OssRepository.listOss("img", "", 100).second!!.objectSummaries.none { it.key == key })
    }

    @Test
    fun upyunStoresThePickedImageThroughTheRestApi() {
        ObjectStores.upyunOperators["operator"] = "operator-password"
        UpyunRegistry.apply { bucket = "pics-upyun"; userName = "operator"; password = "operator-password"; host = LocalHostServer.baseUrl }
        val done = pick("platform_upyun")
        assertStored(done, "platform_upyun")
        assertEquals("${LocalHostServer.baseUrl}/${image.name}", done.second.url)
        // The directory listing shows it; deleting it removes it.
        assertTrue(UpyunUtil.listDirectory("", 100, "").second!!.files.any { it.name == image.name })
        assertTrue(UpyunUtil.delete(image.name))
        assertTrue(UpyunUtil.listDirectory("", 100, "").second!!.files.none { it.name == image.name })
    }
}
