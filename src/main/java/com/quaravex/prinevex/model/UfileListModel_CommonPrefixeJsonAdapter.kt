/*
 * Converts UfileListModel.CommonPrefixe to and from a JSON object whose one recognised key is
 * "Prefix", using a nullable String adapter that Moshi supplies at construction. fromJson matches
 * each name against a prebuilt options table, keeps the "Prefix" value and skips every other name
 * together with its value. toJson always writes the "Prefix" name and passes the property, null or
 * not, to the String adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UfileListModel_CommonPrefixeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UfileListModel.CommonPrefixe>() {
    /**
     * Index 0 is "Prefix"; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Prefix")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "Prefix")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("UfileListModel.CommonPrefixe").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: UfileListModel.CommonPrefixe?) {
        // Null objects are rejected here; callers that need them must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Prefix")
        nullableStringAdapter.toJson(writer, value_.prefix)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UfileListModel.CommonPrefixe {
        var prefix: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "Prefix" repeats, the last value read wins.
                0 -> prefix = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "Prefix" key leaves prefix null.
        return UfileListModel.CommonPrefixe(
            prefix
        )
    }
}
