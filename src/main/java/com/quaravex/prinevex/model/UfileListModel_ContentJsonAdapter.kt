/*
 * Reads and writes UfileListModel.Content as a JSON object with seven fixed keys, using one
 * nullable adapter per Kotlin type. CreateTime uses Long, LastModified uses Int, and the other
 * five keys use String. toJson writes all seven keys in a fixed order. fromJson fills local
 * variables by matching names against an options table and then builds the object once the reader
 * leaves it. Unknown keys are skipped, missing keys stay null, and a repeated key keeps its last
 * value.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UfileListModel_ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UfileListModel.Content>() {
    /**
     * Each name's position is its selectName result, from CreateTime=0 to StorageClass=6. The when
     * branches below rely on these numbers, so reordering this list means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CreateTime", "ETag", "Key",
            "LastModified", "MimeType", "Size", "StorageClass")

    /**
     * javaObjectType gives the boxed Long class, matching the nullable Long? adapter type.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "CreateTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "ETag")

    /**
     * LastModified is read as Int, so a number outside Int range makes reading fail, whereas
     * CreateTime is read as Long.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "LastModified")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UfileListModel.Content").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: UfileListModel.Content?) {
        // Null objects are rejected here; callers that need them must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CreateTime")
        nullableLongAdapter.toJson(writer, value_.createTime)
        writer.name("ETag")
        nullableStringAdapter.toJson(writer, value_.eTag)
        writer.name("Key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("LastModified")
        nullableIntAdapter.toJson(writer, value_.lastModified)
        writer.name("MimeType")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("Size")
        // Size is held as a String. Moshi's string reading also accepts a JSON number and returns
        // its text.
        nullableStringAdapter.toJson(writer, value_.size)
        writer.name("StorageClass")
        nullableStringAdapter.toJson(writer, value_.storageClass)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UfileListModel.Content {
        var createTime: Long? = null
        var eTag: String? = null
        var key: String? = null
        var lastModified: Int? = null
        var mimeType: String? = null
        var size: String? = null
        var storageClass: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names matching no option return -1 and fall to the skip branch, which consumes both
            // the name and its value.
            when (reader.selectName(options)) {
                0 -> createTime = nullableLongAdapter.fromJson(reader)
                1 -> eTag = nullableStringAdapter.fromJson(reader)
                2 -> key = nullableStringAdapter.fromJson(reader)
                3 -> lastModified = nullableIntAdapter.fromJson(reader)
                4 -> mimeType = nullableStringAdapter.fromJson(reader)
                5 -> size = nullableStringAdapter.fromJson(reader)
                6 -> storageClass = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the seven keys absent from the input becomes null here, so every Content field
        // can be null.
        return UfileListModel.Content(
            createTime = createTime,
            eTag = eTag,
            key = key,
            lastModified = lastModified,
            mimeType = mimeType,
            size = size,
            storageClass = storageClass
        )
    }
}
