/*
 * Converts ListLocation to and from a JSON object with the keys "firstVisiblePosition" and "rect",
 * passing each value to an adapter obtained from the given Moshi. While reading, it records which
 * keys it has seen in a bit mask. If both keys are present, the constructor is called directly.
 * Otherwise a reflected constructor that applies Kotlin defaults for the absent parameters is
 * looked up once and cached.
 */
package com.quaravex.prinevex.model

import android.graphics.Rect
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class ListLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListLocation>() {

    /**
     * selectName returns the index in this order: 0 for "firstVisiblePosition", 1 for "rect", and
     * -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("firstVisiblePosition", "rect")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "firstVisiblePosition")

    private val rectAdapter: JsonAdapter<Rect> =
        moshi.adapter(Rect::class.java, emptySet(), "rect")

    /**
     * Volatile so that a constructor cached on one thread is visible to other threads; first calls
     * that race only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ListLocation>? = null

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("ListLocation").append(')')
        }

    override fun toJson(writer: JsonWriter, value_: ListLocation?) {
        // Nulls are rejected here; wrapping the adapter with nullSafe() writes them as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstVisiblePosition")
        intAdapter.toJson(writer, value_.firstVisiblePosition)
        writer.name("rect")
        rectAdapter.toJson(writer, value_.rect)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ListLocation {
        var firstVisiblePosition: Int? = 0
        var rect: Rect? = null

        // Starts with all bits set; reading a key clears bit 0 for firstVisiblePosition or bit 1
        // for rect.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstVisiblePosition = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("firstVisiblePosition", "firstVisiblePosition", reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                1 -> {
                    rect = rectAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rect", "rect", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both bits were cleared. With only "rect" present, mask1 is 0xfffffffd,
        // so the set bit 0 tells the constructor below to use firstVisiblePosition's default.
        return if (mask1 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ListLocation(
                firstVisiblePosition = firstVisiblePosition!!,
                rect = rect!!,
            )
        } else {
            val localConstructor: Constructor<ListLocation> = this.constructorRef ?:
                ListLocation::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Rect::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                firstVisiblePosition,
                rect,
                mask1,
                null,
            )
        }
    }
}
