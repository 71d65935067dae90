// Replaces the Tencent COS SDK's GetBucketRequest (not served): GET Bucket (list objects) of one bucket.
package com.tencent.cos.xml.model.bucket

import com.tencent.cos.xml.model.CosXmlRequest

/** Null or empty prefix, delimiter and marker are left out of the query. */
class GetBucketRequest(bucket: String) : CosXmlRequest(bucket) {
    var prefix: String? = null
    var delimiter: String? = null
    var marker: String? = null
    /** The query's max-keys; COS's own default is 1000. */
    var maxKeys: Long = 1000
}
