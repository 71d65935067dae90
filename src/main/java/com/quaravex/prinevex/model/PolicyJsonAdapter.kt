/*
 * Converts Policy objects to and from JSON objects with the keys "update_time" and "url" for
 * Moshi. Reading matches each key by its position in the options list, sends both values through
 * one String adapter and skips keys it does not know. Writing always emits both keys in the same
 * fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class PolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Policy>() {

    /**
     * The index order here is what the branches in fromJson match: 0 is update_time and 1 is url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update_time",
        "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "updateDate")

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Policy").append(')')
        }

    override fun fromJson(reader: JsonReader): Policy {
        var _reader = reader
        var updateDate: String? = null
        var url: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns -1 for any key not in options, so a key such as "version" is
            // dropped along with its value.
            when (_reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is kept as null. An absent key leaves the field null.
                    updateDate = stringAdapter.fromJson(_reader)
                }
                // If a key repeats, the later value overwrites the earlier one.
                1 -> url = stringAdapter.fromJson(_reader)
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Both fields are optional. Whichever one never appeared stays null.
        return Policy(
            updateDate = updateDate,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: Policy?) {
        var _writer = writer
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("update_time")
        stringAdapter.toJson(_writer, value.updateDate)
        _writer.name("url")
        stringAdapter.toJson(_writer, value.url)
        _writer.endObject()
    }
}
