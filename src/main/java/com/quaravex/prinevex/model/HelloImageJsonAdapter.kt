/*
 * Converts HelloImage to and from a JSON object whose "image" key carries the url property and
 * whose "name" key carries name. Both fields go through one delegate adapter for nullable strings.
 * The order of keys in the options table must match the branch numbers in fromJson.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HelloImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelloImage>() {

    /**
     * Index order here fixes the when branches in fromJson: 0 is "image" and 1 is "name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HelloImage").append(')')
    }

    override fun toJson(writer: JsonWriter, value: HelloImage?) {
        if (value == null) {
            // A null top-level value throws rather than being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): HelloImage {
        var str: String? = null
        var str2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a missing key leaves its field
            // null.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown key: drop both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> str = this.nullableStringAdapter.fromJson(reader)
                1 -> str2 = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"image":"a.png"} yields HelloImage(url = "a.png", name = null).
        return HelloImage(url = str, name = str2)
    }
}
