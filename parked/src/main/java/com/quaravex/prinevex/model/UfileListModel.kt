package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

//{"CommonPrefixes": [ ],
// "Contents": [ {
//        "BucketName": "Contents_BucketName",
//        "ModifyTime": 1457940421,
//        "Size": 559713,
//        "ETag": "\"9fae0db1af3d26303992053ef802205f\"",
//        "MimeType": "image/png",
//        "FileName": "Contents_FileName",
//        "StorageClass": 1,
//        "Key": "aaa.png"
//         }],
// "Name": "Name",
// "Truncated": "false",
// "Prefix": "",
// "Marker": "",
// "NextMarker": "",
// "Delimiter": ""
// }

@JsonClass(generateAdapter = true)
data class UfileListModel(
    val commonPrefixes: List<CommonPrefixe>,
    val contents: List<Content>,
    val name: String,
    val truncated: Boolean?,
    val prefix: String,
    val marker: String,
    val nextMarker: String,
    val delimiter: String
) {
    /**
     * One entry of the sample's Contents array. BucketName, FileName and StorageClass have no
     * property here. Size and ModifyTime are Long, as in 559713 and 1457940421.
     */
    @JsonClass(generateAdapter = true)
    data class Content(
        val key: String,
        val size: Long,
        val eTag: String,
        val mimeType: String,
        val modifyTime: Long
    )

    /**
     * One entry of CommonPrefixes, which is empty in the sample above.
     */
    @JsonClass(generateAdapter = true)
    data class CommonPrefixe(
        val prefix: String
    )
}
