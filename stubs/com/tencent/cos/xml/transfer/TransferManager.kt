// Replaces the Tencent COS SDK's TransferManager (not served): starts uploads (one PUT Object each).
package com.tencent.cos.xml.transfer

import com.tencent.cos.xml.CosXmlService

class TransferManager(private val service: CosXmlService, private val config: TransferConfig) {

    /** Starts uploading [bytes] to [cosPath] (the object key, no leading slash) at once, off the calling thread. */
    fun upload(bucket: String, cosPath: String, bytes: ByteArray): COSXMLUploadTask =
        COSXMLUploadTask(service, bucket, cosPath, bytes).also { it.start() }
}
