/*
 * Converts SmmsImage objects to and from JSON objects with twelve snake_case keys, using Moshi.
 * Writing emits every key in a fixed order and passes each field through a nullable String or Int
 * delegate, so missing values appear as JSON null. Reading matches each key against a prebuilt
 * name table, keeps the last value seen for each key, and builds the object from whatever was
 * found. Both directions share the same two delegate adapters, which are obtained once from the
 * Moshi instance at construction.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SmmsImageJsonAdapter(moshi: Moshi) : JsonAdapter<SmmsImage>() {

    /**
     * The order of these names matters, because selectName returns the index of the matched name
     * and the branches in fromJson depend on those indexes; for example, "page" is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_at", "file_id", "delete",
        "filename", "hash", "height", "page", "path", "size", "storename", "url",
        "width")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SmmsImage)"
    }

    /**
     * The third argument is only the property name that Moshi uses in error messages. The delegate
     * itself accepts null and maps JSON null to Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "createTime"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "id"
    )

    override fun toJson(writer: JsonWriter, value: SmmsImage?) {
        if (value == null) {
            // A null SmmsImage cannot be written directly, but null fields inside a non-null value
            // are written below as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("file_id")
        // The id property is written under the key "file_id", matching index 1 on read.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("delete")
        nullableStringAdapter.toJson(writer, value.delete)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value.filename)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value.hash)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value.page)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value.size)
        writer.name("storename")
        nullableStringAdapter.toJson(writer, value.storename)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SmmsImage {
        // Every field starts as null, so a key missing from the input leaves that constructor
        // argument null instead of failing.
        var createdAt: String? = null
        var fileId: Int? = null
        var delete: String? = null
        var filename: String? = null
        var hash: String? = null
        var height: Int? = null
        var page: String? = null
        var path: String? = null
        var size: Int? = null
        var storename: String? = null
        var url: String? = null
        var width: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key returns -1, and both its name and its value must be skipped
                    // so that the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    createdAt = this.nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    fileId = this.nullableIntAdapter.fromJson(reader)
                }

                2 -> {
                    delete = this.nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    filename = this.nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    hash = this.nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    height = this.nullableIntAdapter.fromJson(reader)
                }

                6 -> {
                    page = this.nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    path = this.nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    size = this.nullableIntAdapter.fromJson(reader)
                }

                9 -> {
                    storename = this.nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    url = this.nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    width = this.nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must match the parameter order of
        // SmmsImage's constructor.
        return SmmsImage(
            createdAt, fileId, delete, filename, hash, height, page, path, size, storename, url, width
        )
    }
}
