package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UfileListModel(
    val code: Int?,
    val contents: List<Content?>?,
    val deleteInUpload: Boolean?,
    val isTruncated: Boolean?,
    val message: String?,
    val msg: String?,
    val nextMarker: String?,
    val fileToken: String?
) {
    /**
     * Leaves out contents, deleteInUpload and msg, so printing a listing page never dumps its
     * entries.
     */
    override fun toString(): String {
        return "UfileListModel(Code=$code, IsTruncated=$isTruncated, Message=$message, NextMarker=$nextMarker, fileToken=$fileToken)"
    }

    @JsonClass(generateAdapter = true)
    data class Content(
        val createTime: Long?,
        val eTag: String?,
        val key: String?,
        val lastModified: Int?,
        val mimeType: String?,
        val size: String?,
        val storageClass: String?
    ) {
        /**
         * Labels here are capitalized and differ from the property names, so log text cannot be
         * matched against field names directly.
         */
        override fun toString(): String {
            return "Content(CreateTime=$createTime, ETag=$eTag, Key=$key, LastModified=$lastModified, MimeType=$mimeType, Size=$size, StorageClass=$storageClass)"
        }
    }
}
