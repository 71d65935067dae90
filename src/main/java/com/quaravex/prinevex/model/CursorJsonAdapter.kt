/*
 * Converts Cursor values to and from a JSON object with keys hasNext, size and page through Moshi.
 * Writing always emits the three keys in that fixed order. Reading accepts them in any order,
 * skips unknown keys, and builds the Cursor only after the object closes, so a JSON null or an
 * absent key raises an error naming that field.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CursorJsonAdapter(moshi: Moshi) : JsonAdapter<Cursor>() {
    /**
     * Option indices 0, 1 and 2 are the branch numbers matched in fromJson, so reordering these
     * names means reordering those branches.
     */
    private val options =
        JsonReader.Options.of("hasNext", "size", "page")
    private val booleanAdapter = moshi.adapter<Boolean>(
        java.lang.Boolean.TYPE,
        setOf(), "hasNext"
    )
    /**
     * Also reads and writes page, since both size and page are Int.
     */
    private val intAdapter = moshi.adapter<Int>(
        Integer.TYPE,
        setOf(), "size"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Cursor)"
    }

    override fun toJson(writer: JsonWriter, value: Cursor?) {
        if (value == null) {
            // A null Cursor is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasNext")
        booleanAdapter.toJson(writer, value.hasNext)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.endObject()
    }


    override fun fromJson(reader: com.squareup.moshi.JsonReader): Cursor {
        reader.beginObject()
        var hasNext: Boolean? = null
        var size: Int? = null
        var page: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hasNext = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasNext", "hasNext", reader)
                1 -> size = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
                2 -> page = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("page", "page", reader)
                -1 -> {
                    // selectName returns -1 for an unlisted key, and skipping both name and value
                    // keeps the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key leaves its last value in place, because each match overwrites the local.
        return Cursor(
            hasNext ?: throw Util.missingProperty("hasNext", "hasNext", reader),
            size ?: throw Util.missingProperty("size", "size", reader),
            page ?: throw Util.missingProperty("page", "page", reader)
        )
    }

}
