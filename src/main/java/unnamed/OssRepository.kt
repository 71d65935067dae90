/*
 * Lists, deletes and addresses objects in the configured OSS bucket through OssUploader's shared
 * client, looking the region up from settings on each call so a changed region applies at once.
 */
package unnamed

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.ListObjectsRequest
import com.alibaba.sdk.android.oss.model.ListObjectsResult
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil

/** The OSS bucket's listing, deletes and object URLs (the image list's calls), over OssUploader's client. */
object OssRepository {

    /**
     * An unmatched stored name throws; listOss and delete catch it as a failure, but urlOf does
     * not.
     */
    private fun region() = OssUploader.Region.values().find { it.displayName == AliossConfigurationRegistry.region }
        ?: throw IllegalAccessException("can't find region " + AliossConfigurationRegistry.region)

    /**
     * Reuses the shared client only if it was built for this endpoint; otherwise initConfig
     * replaces it, for uploads too.
     */
    private fun client(): OSSClient = OssUploader.ossClient?.takeIf { OssUploader.clientEndpoint == region().endpoint } ?: OssUploader.initConfig(region().endpoint).let { OssUploader.ossClient!! }

    /** One page of keys under [prefix] after [marker]; "/" groups deeper keys as common prefixes. */
    fun listOss(prefix: String, marker: String, limit: Int): Pair<State, ListObjectsResult?> = try {
        val request = ListObjectsRequest(AliossConfigurationRegistry.bucket, AppUtil.ensureTrailingSlash(prefix), marker, "/", limit)
        State.ok() to client().listObjects(request)
    } catch (e: Exception) {
        State.error(e) to null
    }

    fun delete(key: String): Boolean = try {
        client().deleteObject(DeleteObjectRequest(AliossConfigurationRegistry.bucket, key))
        true
    } catch (e: Exception) {
        false
    }

    fun urlOf(key: String) = "https://${AliossConfigurationRegistry.bucket}.${region().endpoint}/$key"
}
