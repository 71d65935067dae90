/*
 * Converts LskyImageList to and from JSON with Moshi, mapping the keys per_page, current_page and
 * last_page onto camel-case properties. fromJson walks the object once, matches each key through
 * the options table, decodes the ints with one shared int adapter and the data array with a list
 * adapter, and records in a bitmask which keys appeared. When all five appear it calls the primary
 * constructor; otherwise it calls a reflectively cached constructor that also takes that mask.
 * toJson writes all five keys in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LskyImageListJsonAdapter(moshi: Moshi) : JsonAdapter<LskyImageList>() {
    @Volatile
    private var constructorRef: Constructor<LskyImageList>? = null

    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "per_page",
            "current_page", "last_page", "data")

    /**
     * One adapter decodes and encodes all four int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "total")

    private val listOfLskyImageAdapter: JsonAdapter<List<LskyImage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LskyImage::class.java), emptySet(),
            "data")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LskyImageList").append(')') }

    override fun fromJson(reader: JsonReader): LskyImageList {
        // The zero starting values are placeholders: a property whose bit is still set at the end
        // is replaced by the constructor's default, so these values never reach the object.
        var total: Int? = 0
        var perPage: Int? = 0
        var currentPage: Int? = 0
        var lastPage: Int? = 0
        var data_: List<LskyImage>? = null
        // Each cleared bit marks a property that was read; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("total", "total", reader)
                    // Clears bit 0 for total, and the later branches clear bits 1 to 4. Reading
                    // all five keys therefore leaves mask0 at 0xffffffe0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    perPage = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("perPage", "per_page", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    currentPage = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("currentPage", "current_page", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lastPage = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastPage", "last_page", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    data_ = listOfLskyImageAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body that lacks only data clears bits 0 to 3, giving 0xfffffff0. That fails
        // this check and takes the defaults path below.
        if (mask0 == 0xffffffe0.toInt()) {
            return LskyImageList(
                    total = total as Int,
                    perPage = perPage as Int,
                    currentPage = currentPage as Int,
                    lastPage = lastPage as Int,
                    data = data_ as List<LskyImage>
            )
        }
        // Some properties are missing: use the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<LskyImageList> = this.constructorRef
                ?: LskyImageList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is passed as the extra int argument, where each set bit makes Kotlin use that
        // parameter's default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(total, perPage, currentPage, lastPage, data_, mask0, null)
    }

    /**
     * Writes every property even when it equals its default, so decoding this output finds all
     * five keys.
     */
    override fun toJson(writer: JsonWriter, value: LskyImageList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("per_page")
        intAdapter.toJson(writer, value.perPage)
        writer.name("current_page")
        intAdapter.toJson(writer, value.currentPage)
        writer.name("last_page")
        intAdapter.toJson(writer, value.lastPage)
        writer.name("data")
        listOfLskyImageAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
