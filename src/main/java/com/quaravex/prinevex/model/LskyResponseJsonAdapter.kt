/*
 * Reads and writes LskyResponse objects as JSON for Moshi, using one delegate adapter per field
 * type plus one for the type argument T. fromJson reads keys in any order into locals and records
 * in a bit mask which of code, status, msg and time appeared. It then builds the result either
 * through the plain constructor or through a reflected constructor that takes that mask. toJson
 * writes all six keys in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class LskyResponseJsonAdapter<T> constructor(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<LskyResponse<T>>() {

    init {

        // Moshi passes the resolved type arguments here, and types[0] is used below for data, so
        // any count other than one fails with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                "but received ${types.size}"
        }
    }

    /**
     * The order of these names sets the indexes that selectName returns in fromJson, so reordering
     * them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "status", "message",
        "msg", "time", "data")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "time")

    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    /**
     * Filled on first need by fromJson and reused afterwards, so the reflective lookup is not
     * repeated on each call that takes the mask path.
     */
    @Volatile
    private var constructorRef: Constructor<LskyResponse<T>>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LskyResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LskyResponse<T> {
        var code: Int? = null
        var status: Boolean? = null
        var message: String? = null
        var msg: String? = null
        var time: Long? = null
        var data: T? = null

        // All bits start set, and reading code, status, msg or time clears bit 0, 1, 3 or 4.
        // Message and data never touch the mask. A key seen twice keeps its last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    status = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    time = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                // An explicit JSON null for data is kept as null, and an absent data key leaves
                // data null as well.
                5 -> data = tNullableAnyAdapter.fromJson(reader)

                -1 -> {

                    // selectName gives -1 for keys not in options, and both the name and its value
                    // must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe4 is -1 with bits 0, 1, 3 and 4 cleared (0x1+0x2+0x8+0x10 = 0x1B). This means
        // all four tracked keys were present, so the primary constructor receives every value
        // directly.
        if (mask0 == 0xffffffe4.toInt()) {
            return LskyResponse(
                code = code,
                status = status,
                message = message,
				msg = msg,
				time = time,
                data = data
            )
        } else {
            // When any tracked key was missing, the constructor with an extra Int mask and a
            // marker parameter is found by reflection and given mask0, where set bits mark the
            // arguments left to their defaults. For example, a body lacking only time gives mask
            // 0xfffffff4.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LskyResponse<T>> = this.constructorRef ?:
				(LskyResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
				Boolean::class.javaObjectType, String::class.java,
				String::class.java, Long::class.javaObjectType,
				Any::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<LskyResponse<T>>).also {
									this.constructorRef = it
			}
            return localConstructor.newInstance(
				code,
				status, message, msg,
				time, data,
				mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LskyResponse<T>?) {
        // A null value is rejected outright, and callers that need null handling wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("time")
        nullableLongAdapter.toJson(writer, value.time)
        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
