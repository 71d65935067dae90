/*
 * Converts a TinypngConfig to and from a JSON object with the single key apiKey. fromJson reads
 * the object once and keeps the last apiKey value it meets. It skips every other name together
 * with its value. toJson writes exactly that one key.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written by hand in the shape of Moshi's generated adapters: apiKey is required and non-null.
 */
class TinypngConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TinypngConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("apiKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiKey")

    override fun toString(): String = "GeneratedJsonAdapter(TinypngConfig)"

    override fun fromJson(reader: JsonReader): TinypngConfig {
        var apiKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for apiKey fails at once, even if a later apiKey entry would have
                // held a string.
                0 -> apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey", "apiKey", reader)
                -1 -> {
                    // selectName returns -1 for any name not in options, so unknown keys such as
                    // "extra" are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object that never contains apiKey, such as {}, ends up at this throw.
        return TinypngConfig(apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TinypngConfig?) {
        if (value_ == null) {
            // A null value is refused here; wrapping the adapter with nullSafe() handles null
            // before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value_.apiKey)
        writer.endObject()
    }
}
