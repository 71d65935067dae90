/*
 * Converts CollectDir values to and from JSON objects with five keys, using Moshi. fromJson reads
 * keys in any order and matches each through the options table to an adapter for that property's
 * type. It rejects explicit nulls for every property except objectId and records each key it sees
 * in a bitmask. If all five keys appear, it calls the constructor directly; otherwise it builds
 * the object reflectively through a cached constructor, so absent properties take their declared
 * defaults. toJson writes the same five keys in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class CollectDirJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectDir>() {
    /**
     * Holds the reflective constructor after its first lookup in fromJson; volatile makes a stored
     * reference visible to other threads, and a concurrent duplicate lookup only stores an equal
     * value.
     */
    @Volatile
    private var constructorRef: Constructor<CollectDir>? = null

    /**
     * selectName returns an index into this list, so the order here must match the branches 0 to 4
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId",
            "user", "userId", "name", "createTime")

    /**
     * objectId is the only property read with an adapter that accepts null, so a JSON null there
     * is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "objectId")

    private val bmobPointerAdapter: JsonAdapter<BmobPointer> = moshi.adapter<BmobPointer>(BmobPointer::class.java,
            emptySet(), "user")

    /**
     * This one adapter serves both userId and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "createTime")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CollectDir").append(')')
    }

    override fun fromJson(reader: JsonReader): CollectDir {
        var objectId: String? = null
        var user: BmobPointer? = null
        var userId: String? = null
        var name: String? = null
        // The starting 0L is never kept when the key is absent, because bit 0x10 stays set and the
        // constructor then uses the declared default instead.
        var createTime: Long? = 0L
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    objectId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    user = bmobPointerAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "user", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all five keys present, bits 0x1 to 0x10 are cleared, so -1 becomes -32. If, say,
        // only createTime is missing, mask0 is -16 and control falls through to the reflective
        // path.
        if (mask0 == -32) {
            return CollectDir(
                objectId = objectId,
                user = user!!,
                userId = userId!!,
                name = name!!,
                createTime = createTime!!
            )
        }
        // Some properties were absent: use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<CollectDir> = this.constructorRef
            ?: CollectDir::class.java.getDeclaredConstructor(
                String::class.java,
                BmobPointer::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits 0x20 and 0x40 of mask0 are still set, so the two booleans take their declared
        // defaults, and the false values passed here are not used.
        return localConstructor.newInstance(
            objectId,
            user,
            userId,
            name,
            createTime,
            false,
            false,
            mask0,
            null
        )
    }

    /**
     * Writes every property, including a null objectId, through the same adapters that fromJson
     * uses.
     */
    override fun toJson(writer: JsonWriter, value: CollectDir?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        nullableStringAdapter.toJson(writer, value.objectId)
        writer.name("user")
        bmobPointerAdapter.toJson(writer, value.user)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.endObject()
    }
}
