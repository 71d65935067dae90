/*
 * Converts SnackMsg to and from a JSON object with keys msg and createTime using Moshi's string
 * and long adapters. Reading records which keys appeared in a bit mask and picks a constructor
 * from it, so absent fields take the data class defaults; writing always emits both keys.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class SnackMsgJsonAdapter(moshi: Moshi) : JsonAdapter<SnackMsg>() {

    private val options =
        JsonReader.Options.of("msg", "createTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "msg"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "createTime"
        )

    /**
     * Reflected defaults constructor, looked up on the first object missing a key and reused
     * after; volatile so the cached reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<SnackMsg>? = null

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("SnackMsg").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SnackMsg {
        var msg: String? = null
        // Placeholder passed to the synthetic constructor when the key is absent; the set mask bit
        // makes the default apply instead.
        var createTime: Long? = 0L
        reader.beginObject()
        // Each set bit marks a parameter still needing its default; bit 0 is msg, bit 1 is
        // createTime. Reading only msg leaves 0xfffffffe, so bit 1 makes createTime default to the
        // current time.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    msg =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "msg",
                            "msg",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    createTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "createTime",
                            "createTime",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys outside options are dropped together with their value so parsing
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be used
            return SnackMsg(
                msg = msg as String,
                createTime = createTime as Long
            )
        } else {
            // Missing values are filled in by the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SnackMsg> = this.constructorRef ?:
            SnackMsg::class.java.getDeclaredConstructor(
                String::class.java, Long::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                msg,
                createTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SnackMsg?) {
        // Null is rejected here; wrapping the adapter with nullSafe is needed to write JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.endObject()
    }

}
