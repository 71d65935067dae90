/*
 * Converts ScrollFlag values to and from JSON objects with the keys scrolled, offset and position
 * through Moshi. Writing always emits all three keys in a fixed order. Reading matches each key
 * against a prebuilt options table and hands its value to a primitive boolean or int adapter. It
 * then copies the values it found onto a new ScrollFlag, so any missing key keeps that object's
 * default.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ScrollFlagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScrollFlag>() {
    /**
     * Index order must match the fromJson branches: 0 is scrolled, 1 is offset, 2 is position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scrolled", "offset", "position")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "scrolled")
    /**
     * Serves both offset and position.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

    public override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("ScrollFlag").append(')') }

    public override fun toJson(writer: JsonWriter, flag: ScrollFlag?) {
        // A null flag is rejected, so callers who need null output must wrap this adapter with
        // nullSafe().
        if (flag == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scrolled")
        booleanAdapter.toJson(writer, flag.scrolled)
        writer.name("offset")
        intAdapter.toJson(writer, flag.offset)
        writer.name("position")
        intAdapter.toJson(writer, flag.position)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ScrollFlag {
        var scrolled: Boolean? = null
        var offset: Int? = null
        var position: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws instead of falling back to the default.
                0 -> scrolled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scrolled", "scrolled", reader)
                1 -> offset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offset", "offset", reader)
                2 -> position = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets unknown keys such as "x":[1,2] be
                    // ignored, so reading continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"offset":5} yields offset 5, with scrolled and position left at
        // ScrollFlag()'s defaults.
        val result = ScrollFlag()
        result.scrolled = scrolled ?: result.scrolled
        result.offset = offset ?: result.offset
        result.position = position ?: result.position

        return result
    }
}
