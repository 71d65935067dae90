/*
 * Reads and writes LskyLink JSON objects that have one string field, url. fromJson accepts the
 * keys in any order, skips unknown ones and fails when url is null or absent. toJson writes only
 * the url field and rejects a null value.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written by hand in the shape of Moshi's generated adapters: url is required and non-null.
 */
class LskyLinkJsonAdapter(moshi: Moshi) : JsonAdapter<LskyLink>() {
    /**
     * selectName maps "url" to index 0 and any other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(LskyLink)"

    override fun fromJson(reader: JsonReader): LskyLink {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If url appears more than once, the last value wins; an explicit JSON null throws
                // at once.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    // The unknown key and its value are both discarded, so {"url":"a","x":1} reads
                    // as url "a".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no url key at all fails here, after the whole object has been read.
        return LskyLink(url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LskyLink?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), which handles null before this adapter
            // is called.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
