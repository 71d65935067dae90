/*
 * Converts RruuDataEmpty to and from a JSON object whose only recognized key is "url". The url
 * value is handed to a Moshi adapter for nullable RruuUrlEmpty, which is looked up once at
 * construction. Unknown keys are skipped while reading.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class RruuDataEmptyJsonAdapter(moshi: Moshi) : JsonAdapter<RruuDataEmpty>() {
    /**
     * selectName returns 0 for "url" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val nullableRruuUrlEmptyAdapter: JsonAdapter<RruuUrlEmpty?> =
            moshi.adapter(RruuUrlEmpty::class.java, emptySet(), "url")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RruuDataEmpty").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RruuDataEmpty?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableRruuUrlEmptyAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RruuDataEmpty {
        // Left null when the key is absent, so a missing url and an explicit null url read alike.
        var url: RruuUrlEmpty? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated url key overwrites the earlier value.
                0 -> url = nullableRruuUrlEmptyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RruuDataEmpty(
                url = url
        )
    }
}
