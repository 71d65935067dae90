/*
 * Converts CodingFile objects to and from JSON objects with seven named keys, using Moshi. Reading
 * walks the object's keys and matches each against a fixed options list. The matched index picks
 * which field to fill and which bit of a presence mask to clear. Writing emits all seven keys in
 * that same order. Strings share one string adapter and lastCommitDate uses a primitive long
 * adapter, both obtained from the Moshi instance at construction. When any key is absent, reading
 * falls back to a reflectively found constructor that takes the mask, and that constructor is
 * cached after the first lookup.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CodingFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CodingFile>() {
    /**
     * Each name's position is the index selectName returns, so the when branches and mask bits in
     * fromJson depend on this order; for example "lastCommitDate" sits at index 4 and clears the
     * bit with value 16.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("mode",
                "path",
                "name",
                "lastCommitId",
                "lastCommitDate",
                "lastAuthorDate",
                "lastCommitMessage")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "mode")

    /**
     * Obtained for the primitive long class, matching lastCommitDate's parameter type in the
     * reflective constructor lookup.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "lastCommitDate")

    /**
     * Stays null until the first fromJson call that lacks some key; volatile so other threads see
     * the stored constructor, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CodingFile>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CodingFile").append(')')
    }

    override fun fromJson(reader: JsonReader): CodingFile? {
        // Starts with all bits set; each key read clears its own bit, so afterwards the set low
        // seven bits name the absent keys. If only lastCommitDate is missing, mask ends as
        // 0xffffff90, with bit value 16 still set.
        var mask = -1
        var mode: String? = null
        var path: String? = null
        var name: String? = null
        var lastCommitId: String? = null
        // Starts at 0L rather than null so that a missing lastCommitDate still passes a non-null
        // value to the constructor's primitive long parameter.
        var lastCommitDate: Long? = 0L
        var lastAuthorDate: String? = null
        var lastCommitMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mode = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws rather than defaulting; a repeated key simply
                    // overwrites the earlier value, and clearing the bit again changes nothing.
                    if (mode == null) {
                        throw Util.unexpectedNull("mode", "mode", reader)
                    }

                    mask = mask and 1.inv()
                }
                1 -> {
                    path = stringAdapter.fromJson(reader)
                    if (path == null) {
                        throw Util.unexpectedNull("path", "path", reader)
                    }

                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }

                    mask = mask and 4.inv()
                }
                3 -> {
                    lastCommitId = stringAdapter.fromJson(reader)
                    if (lastCommitId == null) {
                        throw Util.unexpectedNull("lastCommitId", "lastCommitId", reader)
                    }

                    mask = mask and 8.inv()
                }
                4 -> {
                    lastCommitDate = longAdapter.fromJson(reader)
                    if (lastCommitDate == null) {
                        throw Util.unexpectedNull("lastCommitDate", "lastCommitDate", reader)
                    }

                    mask = mask and 16.inv()
                }
                5 -> {
                    lastAuthorDate = stringAdapter.fromJson(reader)
                    if (lastAuthorDate == null) {
                        throw Util.unexpectedNull("lastAuthorDate", "lastAuthorDate", reader)
                    }

                    mask = mask and 32.inv()
                }
                6 -> {
                    lastCommitMessage = stringAdapter.fromJson(reader)
                    if (lastCommitMessage == null) {
                        throw Util.unexpectedNull("lastCommitMessage",
                                "lastCommitMessage", reader)
                    }

                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was read; the `!!`
        // cannot fail because each branch already threw on null.
        @Suppress("UNCHECKED_CAST")
        if (mask == 0xffffff80.toInt()) {
            // All parameters are present.
            return CodingFile(
                    mode = mode!!,
                    path = path!!,
                    name = name!!,
                    lastCommitId = lastCommitId!!,
                    lastCommitDate = lastCommitDate!!,
                    lastAuthorDate = lastAuthorDate!!,
                    lastCommitMessage = lastCommitMessage!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<CodingFile> = this.constructorRef ?:
                    CodingFile::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Long::class.javaPrimitiveType, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The mask tells the constructor which arguments were absent; absent strings arrive as
            // null and lastCommitDate as 0L, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    mode,
                    path,
                    name,
                    lastCommitId,
                    lastCommitDate,
                    lastAuthorDate,
                    lastCommitMessage,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CodingFile?) {
        if (value == null) {
            // A null value is rejected here; nullSafe() is the route for writing nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names and order match the options list, so toJson output reads back through fromJson
        // with every mask bit cleared.
        writer.beginObject()
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("lastCommitId")
        stringAdapter.toJson(writer, value.lastCommitId)
        writer.name("lastCommitDate")
        longAdapter.toJson(writer, value.lastCommitDate)
        writer.name("lastAuthorDate")
        stringAdapter.toJson(writer, value.lastAuthorDate)
        writer.name("lastCommitMessage")
        stringAdapter.toJson(writer, value.lastCommitMessage)
        writer.endObject()
    }
}
