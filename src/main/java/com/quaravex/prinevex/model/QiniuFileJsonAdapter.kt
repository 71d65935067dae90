/*
 * Converts QiniuFile objects to and from a JSON object with three required keys, "dir", "item" and
 * "marker". Incoming key names are matched against a prebuilt options table, whose order fixes the
 * index for each field. Both string fields share one String adapter, while "item" goes through a
 * QiniuFileItem adapter from the same Moshi instance. Writing rejects a null QiniuFile. Reading
 * rejects a null value or a missing key for any field and ignores other keys.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class QiniuFileJsonAdapter(moshi: Moshi) : JsonAdapter<QiniuFile>() {
    /**
     * selectName returns 0, 1 or 2 in this order, so reordering these names requires changing the
     * matching branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dir", "item", "marker"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "dir")

    private val qiniuFileItemAdapter: JsonAdapter<QiniuFileItem> =
        moshi.adapter(QiniuFileItem::class.java, emptySet(), "item")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("QiniuFile").append(')')
    }

    override fun toJson(writer: JsonWriter, value: QiniuFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dir")
        stringAdapter.toJson(writer, value.dir)
        writer.name("item")
        qiniuFileItemAdapter.toJson(writer, value.item)
        writer.name("marker")
        stringAdapter.toJson(writer, value.marker)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): QiniuFile {
        var dir: String? = null
        var item: QiniuFileItem? = null
        var marker: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dir = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dir", "dir", reader)
                1 -> item = qiniuFileItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
                2 -> marker = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marker", "marker", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QiniuFile(
            dir = dir ?: throw Util.missingProperty("dir", "dir", reader),
            item = item ?: throw Util.missingProperty("item", "item", reader),
            marker = marker ?: throw Util.missingProperty("marker", "marker", reader)
        )
    }
}
