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

data class BucketData(
        val blkSize: Int,
        val createTime: String,
        val name: String
)

/**
 * One class for the listing shapes that were written as separate versions: the UCloud list above
 * (camelCase here, capitalized JSON keys in UfileListModelJsonAdapter, with MaxKeys and
 * IsTruncated), the app_id/bucket/list form, the retCode/errMsg form, the content/status/message
 * form, the Action/DataSet bucket form and the code/fileToken form. Every field is nullable, so
 * callers must handle any value being null; each shape fills only its own fields.
 */
@JsonClass(generateAdapter = true)
data class UfileListModel(
    val commonPrefixes: List<CommonPrefixe>? = null,
    val contents: List<Content>? = null,
    val name: String? = null,
    val truncated: Boolean? = null,
    val prefix: String? = null,
    val marker: String? = null,
    val nextMarker: String? = null,
    val delimiter: String? = null,
    val isTruncated: Boolean? = null,
    val maxKeys: String? = null,
    val app_id: String? = null,
    val bucket: String? = null,
    val length: Int? = null,
    val list: List<HashMap<String, String>?>? = null,
    val public_key: String? = null,
    val ret_code: Int? = null,
    /**
     * Starts at 0 unless the parsed response supplies another value.
     */
    val retCode: Int = 0,
    val errMsg: String? = null,
    val content: List<Content>? = null,
    val status: Boolean? = null,
    val message: String? = null,
    val Action: String? = null,
    val BucketName: String? = null,
    val DataCount: Int? = null,
    val DataSet: BucketData? = null,
    val code: Int? = null,
    val deleteInUpload: Boolean? = null,
    val msg: String? = null,
    val fileToken: String? = null,
) {
    /**
     * Leaves out contents, deleteInUpload and msg, so printing a listing page never dumps its
     * entries.
     */
    override fun toString(): String {
        return "UfileListModel(Code=$code, IsTruncated=$isTruncated, Message=$message, NextMarker=$nextMarker, fileToken=$fileToken)"
    }

    /**
     * One listed file. The sample's Contents entry gives key, size, eTag, mimeType and
     * modifyTime; the other shapes add id, name, url, type, thumbnails, md5, path and the
     * createTime/lastModified/storageClass that UfileListModel_ContentJsonAdapter reads. size
     * and createTime take that adapter's types. Every field is nullable, so callers must
     * null-check each one.
     */
    @JsonClass(generateAdapter = true)
    data class Content(
        val key: String? = null,
        val size: String? = null,
        val eTag: String? = null,
        val mimeType: String? = null,
        val modifyTime: Long? = null,
        val id: Long? = null,
        val name: String? = null,
        val url: String? = null,
        val type: String? = null,
        val thumbnailUrl: String? = null,
        val createdAt: String? = null,
        val fileId: Long? = null,
        val md5: String? = null,
        val thumbUrl: String? = null,
        val path: String? = null,
        val createTime: Long? = null,
        val lastModified: Int? = null,
        val storageClass: String? = null,
        val value: Any? = null,
        val tag: Any? = null,
        val state: Any? = null,
        val extra: Any? = null,
    ) {
        /**
         * Labels here are capitalized and differ from the property names, so log text cannot be
         * matched against field names directly.
         */
        override fun toString(): String {
            return "Content(CreateTime=$createTime, ETag=$eTag, Key=$key, LastModified=$lastModified, MimeType=$mimeType, Size=$size, StorageClass=$storageClass)"
        }
    }

    /**
     * One entry of CommonPrefixes ("Prefix" in JSON), which is empty in the sample above.
     */
    @JsonClass(generateAdapter = true)
    data class CommonPrefixe(
        val prefix: String?
    )
}
