package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

data class BucketData(
        val blkSize: Int,
        val createTime: String,
        val name: String
)

/**
 * Property names, capitals included, serve directly as the JSON keys, so renaming one changes
 * which field is read.
 */
@JsonClass(generateAdapter = true)
data class UfileListModel(
        val Action: String,
        val BucketName: String,
        val DataCount: Int,
        val DataSet: BucketData,
        val RetCode: Int
) {

    @JsonClass(generateAdapter = true)
    data class Content(
            val key: Object,
            val name: Object,
            val type: Object,
            val value: Object,
            val tag: Object,
            val state: Object,
            val extra: Object
    )
}
