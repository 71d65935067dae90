/*
 * Converts a RruuData to and from a JSON object with one "url" key, passing the nested value to
 * the RruuUrl adapter that the Moshi instance supplies at construction. Reading accepts a missing
 * url, which stays null, and skips unknown keys. Writing throws on a null RruuData, so nullable
 * use needs nullSafe().
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RruuDataJsonAdapter(moshi: Moshi) : JsonAdapter<RruuData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val nullableRruuUrlAdapter: JsonAdapter<RruuUrl?> =
        moshi.adapter(RruuUrl::class.java, emptySet(), "url")

    /**
     * The builder's capacity of 30 is exactly the length of "GeneratedJsonAdapter(RruuData)".
     */
    override fun toString(): String =
        StringBuilder(30).apply {
            append("GeneratedJsonAdapter(").append("RruuData").append(')')
        }.toString()

    override fun toJson(writer: JsonWriter, value: RruuData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableRruuUrlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RruuData? {
        reader.beginObject()
        var url: RruuUrl? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "url" and -1 for any other key without consuming that name,
            // so skipName must run before skipValue. A repeated url key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> url = nullableRruuUrlAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RruuData(url)
    }
}
