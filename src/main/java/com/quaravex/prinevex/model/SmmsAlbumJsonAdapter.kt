/*
 * Converts the SmmsAlbum model to and from a JSON object of seven string fields using Moshi.
 * fromJson accepts keys in any order, matches them against a fixed name table and records each key
 * that arrived in an integer bitmask. When every field arrived, it calls the primary constructor
 * directly. Otherwise it calls, through reflection, a constructor that also takes that mask, and
 * caches that constructor in a volatile field shared across calls. toJson writes the same seven
 * keys back in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmmsAlbumJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmmsAlbum>() {
    /**
     * Order matters because selectName returns the index in this list and each index drives one
     * branch of fromJson. The JSON keys created_at, updated_at and RequestId differ from the
     * Kotlin property names they feed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "uid",
        "name",
        "description",
        "created_at",
        "updated_at",
        "RequestId",
    )
    /**
     * One String adapter serves all seven properties, since every field is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )
    /**
     * Volatile so that a constructor found by one thread is visible to others. It is looked up
     * only when the first incomplete object is parsed.
     */
    @Volatile
    private var constructorRef: Constructor<SmmsAlbum>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SmmsAlbum)"

    override fun fromJson(reader: JsonReader): SmmsAlbum {
        var idArg: String? = null
        var uidArg: String? = null
        var nameArg: String? = null
        var descriptionArg: String? = null
        var createdAtArg: String? = null
        var updatedAtArg: String? = null
        var requestIdArg: String? = null
        // Each property read clears its bit; -128 means all seven were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value, so extra fields in
            // the input do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws, naming both the Kotlin property and the JSON
                    // key. A repeated key overwrites the earlier value and clears the same bit
                    // again.
                    idArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    uidArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    nameArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    descriptionArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    createdAtArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    updatedAtArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    requestIdArg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "RequestId", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Example: starting from -1 and clearing bits 0x1 through 0x40 leaves -128. If uid was
        // absent, bit 0x2 stays set, so the mask is -126 and control goes to the else branch.
        if (mask0 == -128) {
            return SmmsAlbum(
                id = idArg as String,
                uid = uidArg as String,
                name = nameArg as String,
                description = descriptionArg as String,
                createdAt = createdAtArg as String,
                updatedAt = updatedAtArg as String,
                requestId = requestIdArg as String,
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val constructor = constructorRef ?: SmmsAlbum::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Absent properties are still null here. The mask tells the constructor which
            // arguments to replace with defaults, and the trailing null fills the marker
            // parameter.
            return constructor.newInstance(idArg, uidArg, nameArg, descriptionArg, createdAtArg, updatedAtArg, requestIdArg, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmmsAlbum?) {
        // Only non-null values are written; a nullable value must go through an adapter wrapped
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys match the options table, so output read back by fromJson clears every bit and
        // takes the direct constructor path.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("RequestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
