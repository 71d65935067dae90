/*
 * Converts CdKey objects to and from JSON objects with seven named fields, handing each field to a
 * Moshi adapter fetched once in the constructor. Writing emits every field in a fixed order.
 * Reading fills local variables and clears a mask bit for each defaultable field it sees. It then
 * calls the full constructor when all such fields appeared, and otherwise a defaulting constructor
 * found by reflection and cached in a field shared across calls.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CdKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CdKey>() {
    /**
     * The order matters: selectName returns the index of the matched name, and fromJson's branches
     * 0 to 6 depend on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId",
        "user", "isExpired", "key", "type256", "updatedAt", "createdAt")
    /**
     * Shared by objectId, updatedAt and createdAt, the fields that may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "objectId")
    private val bmobPointerAdapter: JsonAdapter<BmobPointer> =
        moshi.adapter(BmobPointer::class.java, emptySet(), "user")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isExpired")
    /**
     * Non-null string adapter shared by key and type256.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")
    /**
     * Filled on the first slow-path read. Volatile lets other threads see the cached constructor,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CdKey>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("CdKey").append(')')
    }
    override fun toJson(writer: JsonWriter, value: CdKey?): Unit {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        this.nullableStringAdapter.toJson(writer, value.objectId)

        writer.name("user")
        this.bmobPointerAdapter.toJson(writer, value.user)

        writer.name("isExpired")
        this.booleanAdapter.toJson(writer, value.isExpired)

        writer.name("key")
        this.stringAdapter.toJson(writer, value.key)

        writer.name("type256")
        this.stringAdapter.toJson(writer, value.type256)

        writer.name("updatedAt")
        this.nullableStringAdapter.toJson(writer, value.updatedAt)

        writer.name("createdAt")
        this.nullableStringAdapter.toJson(writer, value.createdAt)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CdKey {
        // Starts with every bit set. Reading clears bit 0 for objectId, bit 2 for isExpired, bit 3
        // for key, bit 5 for updatedAt and bit 6 for createdAt. Bits 1 and 4, for user and
        // type256, are never cleared.
        var mask0 = -1
        var objectId: String? = null
        var user: BmobPointer? = null
        var isExpired: Boolean? = false
        var key: String? = null
        var type256: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    objectId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    user = this.bmobPointerAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails at once, naming the field.
                    if (user == null) {
                        throw unexpectedNull("user", "user", reader)
                    }

                }
                2 -> {
                    isExpired = this.booleanAdapter.fromJson(reader)
                    if (isExpired == null) {
                        throw unexpectedNull("isExpired", "isExpired", reader)
                    }

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    key = this.stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw unexpectedNull("key", "key", reader)
                    }

                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    type256 = this.stringAdapter.fromJson(reader)
                    if (type256 == null) {
                        throw unexpectedNull("type256", "type256", reader)
                    }

                }
                5 -> {
                    updatedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    createdAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 4, 8, 32 and 64 cleared is -110, so all five defaultable fields
        // appeared. For example, JSON without updatedAt leaves bit 5 set, giving -78 and the
        // reflective path.
        if (mask0 == -110) {
            if (user == null) {
                throw missingProperty("user", "user", reader)
            }

            // Bit 2 is clear here, so isExpired was read and checked non-null; bit 3 gives the
            // same guarantee for key.
            val val_: Boolean = isExpired as Boolean
            if (type256 == null) {
                throw missingProperty("type256", "type256", reader)
            }

            return CdKey(objectId, user, val_, key as String, type256, updatedAt, createdAt)
        }

        // On this path mask0 is passed on, so arguments whose bits remain set take their declared
        // defaults, such as a missing key passed as null.
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            localConstructor = CdKey::class.java.getDeclaredConstructor(String::class.java,
                BmobPointer::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }

        // user and type256 must still be present; if either is absent, an error is thrown before
        // construction.
        return localConstructor.newInstance(objectId,
            user ?: throw missingProperty("user", "user", reader), isExpired, key,
            type256 ?: throw missingProperty("type256", "type256", reader), updatedAt, createdAt,
            0, mask0, null)
    }
}
