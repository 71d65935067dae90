/*
 * Converts XbtcCloud objects to and from JSON objects with four string fields: id, name, platform
 * and alia. Reading matches each key against a fixed list of names, decodes the value with a
 * shared String adapter, and builds the object only after the closing brace. Writing emits the
 * same four keys in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

class XbtcCloudJsonAdapter(
    moshi: Moshi
) : JsonAdapter<XbtcCloud>() {

    /**
     * The position of each name here is the index that selectName returns, so reordering this list
     * means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "platform",
        "alia")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("XbtcCloud").append(')')
    }

    override fun fromJson(reader: JsonReader): XbtcCloud {
        var name: String? = null
        var id: String? = null
        var platform: String? = null
        var alia: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once, while an absent key only
                // fails after the whole object has been read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                        "name", reader)
                2 -> platform = stringAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
                        "platform", reader)
                3 -> alia = stringAdapter.fromJson(reader) ?: throw unexpectedNull("alia", "alia",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If id was never seen in the input, missingProperty throws instead of the constructor
        // receiving a null.
        return XbtcCloud(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            platform = platform ?: throw missingProperty("platform", "platform", reader),
            alia = alia ?: throw missingProperty("alia", "alia", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: XbtcCloud?) {
        // A null value is rejected rather than written as JSON null, so callers that need null
        // output must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("alia")
        stringAdapter.toJson(writer, value_.alia)
        writer.endObject()
    }
}
