/*
 * Converts RruuResponse objects to and from JSON objects with the keys code, msg and data, using
 * Moshi. Each field goes through an adapter obtained once from the Moshi instance when the adapter
 * is built. Reading matches keys against a prebuilt options table and builds the response only
 * after the whole object is consumed, failing if code or msg is absent or null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class RruuResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RruuResponse>() {
    /**
     * The key order here fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
     * reordering these keys would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

    private val nullableRruuDataAdapter: JsonAdapter<RruuData?> =
      moshi.adapter(RruuData::class.java, emptySet(), "data")

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RruuResponse").append(')') }

    public override fun toJson(writer: JsonWriter, value: RruuResponse?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("data")
        nullableRruuDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): RruuResponse {
        var code: Int? = null
        var msg: String? = null
        var data: RruuData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means a name outside options; a duplicate key simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("code", "code", reader)
                1 -> msg = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("msg", "msg", reader)
                // data may be absent or explicitly null; either way it stays null and no error is
                // raised.
                2 -> data = nullableRruuDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, so a missing code or msg throws after the object has been
        // fully read.
        return RruuResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
            data = data
        )
    }
}
