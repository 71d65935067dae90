/*
 * Reads and writes a GooglePayResponse as a JSON object with "status", "msg" and "data" fields.
 * The field for T is handled by a second adapter that Moshi supplies for the single type argument.
 * Reading tracks whether "data" appeared. If it did, the result is built with the normal
 * constructor, and if not, through a reflected constructor that takes a bitmask.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("unused", "LocalVariableName")
class GooglePayResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<GooglePayResponse<T>>() {
    /**
     * dataAdapter reads types[0], so exactly one Type must be given for T.
     */
    init {
        if (types.size != 1) {
            ("TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}").let { throw IllegalArgumentException(it) }
        }
    }

    /**
     * The order of these names sets the indexes 0, 1 and 2 that selectName returns and that
     * fromJson's when branches match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "msg", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")
    private val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<GooglePayResponse<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GooglePayResponse)"

    /**
     * A null response throws, so callers must use nullSafe() to write null values.
     */
    override fun toJson(writer: JsonWriter, response: GooglePayResponse<T>?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, response.status)
        writer.name("msg")
        stringAdapter.toJson(writer, response.msg)
        writer.name("data")
        dataAdapter.toJson(writer, response.data)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GooglePayResponse<T> {
        // The mask starts with every bit set, and only bit 2, which stands for data, is ever
        // cleared.
        var _mask: Int = -1
        reader.beginObject()
        var status: Int? = null
        var msg: String? = null
        var data: T? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present but null status or msg throws at once, while a missing one throws
                // after the object ends.
                0 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    if (msg == null) {
                        throw Util.unexpectedNull("msg", "msg", reader)
                    }
                }

                2 -> {
                    data = dataAdapter.fromJson(reader)
                    // The bit is cleared even when "data" is JSON null, so an explicit null
                    // differs from a missing field.
                    _mask = _mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // -1 and 0xfffffffb gives 0xfffffffb, meaning data was seen, while a mask that is still -1
        // means it was absent.
        return if (_mask == 0xfffffffb.toInt()) {
            GooglePayResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
                data = data as T,
            )
        } else {
            val localConstructor: Constructor<GooglePayResponse<T>>? = constructorRef
                ?: (GooglePayResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<GooglePayResponse<T>>).also { this.constructorRef = it }
            // The mask tells the constructor which parameters were not read, and the trailing null
            // fills the marker parameter.
            localConstructor!!.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                msg ?: throw Util.missingProperty("msg", "msg", reader),
                data,
                _mask,
                null,
            )
        }
    }
}
