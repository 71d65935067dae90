/*
 * Converts a QiniuError to and from a JSON object holding one "error" string, using Moshi's
 * streaming reader and writer. Reading matches keys against a prebuilt options table, skips other
 * keys, and fails when "error" is null or absent.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class QiniuErrorJsonAdapter(moshi: Moshi) : JsonAdapter<QiniuError>() {

    /**
     * selectName returns 0 for "error", the only entry, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("error")
    private val stringAdapter : JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "error"
    )

    override fun toString() = buildString(32) { append("GeneratedJsonAdapter(").append("QiniuError").append(')') }

    override fun fromJson(reader: JsonReader): QiniuError {
        var error : String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here at once; a repeated "error" key keeps its last
                    // value.
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "error", "error", reader)
                }
                -1 -> {
                    // Unknown field: skip both its name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after the whole object is consumed.
        return QiniuError(
            error = error ?: throw Util.missingProperty("error", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QiniuError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
