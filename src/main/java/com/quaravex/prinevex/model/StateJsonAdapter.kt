/*
 * Converts State objects to and from JSON objects with the keys state, msg and code, reusing one
 * Int adapter for both numeric fields. Writing emits all three keys in a fixed order and rejects a
 * null value. Reading collects values by key and records in a bit mask which of msg and code were
 * seen. It then calls the plain State constructor when both were present, or the cached defaults
 * constructor so that absent fields take their declared defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StateJsonAdapter(moshi: Moshi) : JsonAdapter<State>() {
    /**
     * The indices 0, 1 and 2 that selectName returns follow this name order, so the when branches
     * in fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("state", "msg", "code")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "state")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    /**
     * Looked up on the first read that lacks msg or code, then reused; volatile makes the stored
     * reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<State>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(${State::class.simpleName})"
    }

    override fun toJson(writer: JsonWriter, value: State?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        intAdapter.toJson(writer, value.state)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): State {
        var state: Int? = null
        var msg: String? = null
        var code: Int? = 0
        // Every bit starts set; a set bit 1 or 2 tells the defaults constructor to use the default
        // for msg or code.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, while an absent state is only caught after
                    // the loop; a repeated key keeps its last value.
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                            reader)
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg",
                            reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"state":1,"msg":"x"} clears only bit 1, leaving mask -5, so this check fails
        // and code takes its default.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, call the constructor directly.
            return State(
                state = state ?: throw Util.missingProperty("state", "state", reader),
                msg = msg as String,
                code = code as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<State> = this.constructorRef ?:
            State::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The values passed for msg and code are ignored where their mask bit is set; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                state ?: throw Util.missingProperty("state", "state", reader),
                msg,
                code,
                mask,
                null)
        }
    }
}
