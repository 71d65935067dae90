// Replaces the Tencent COS SDK's DeleteObjectRequest (not served): DELETE Object of one key.
package com.tencent.cos.xml.model.`object`

import com.tencent.cos.xml.model.CosXmlRequest

class DeleteObjectRequest(bucket: String, internal val key: String) : CosXmlRequest(bucket)
