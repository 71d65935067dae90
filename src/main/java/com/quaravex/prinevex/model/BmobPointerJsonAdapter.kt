/*
 * Converts BmobPointer to and from a JSON object with keys className, objectId and __type, using
 * one String adapter for all three. fromJson reads the keys in any order and skips unknown ones.
 * When __type is present it calls the plain constructor; otherwise it calls the reflective
 * defaults constructor, so BmobPointer supplies its own value for type.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class BmobPointerJsonAdapter(moshi: Moshi) : JsonAdapter<BmobPointer>() {
    @Volatile
    private var constructorRef: Constructor<BmobPointer>? = null

    /**
     * selectName returns the position of a name in this list, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "className",
            "objectId",
            "__type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "className")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("BmobPointer").append(')')
    }

    override fun toJson(writer: JsonWriter, value: BmobPointer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("className")
        stringAdapter.toJson(writer, value.className)
        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)
        writer.name("__type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BmobPointer {
        var className: String? = null
        var objectId: String? = null
        var type: String? = null
        // Bit 2 stands for the type parameter, and a set bit means "use the default". Starting at
        // -1 marks every parameter as missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while a key that is left out fails
                    // only after the object ends.
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("className", "className", reader)
                }
                1 -> objectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectId", "objectId", reader)  // Non-null value is guaranteed
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "__type", reader)
                    // Clearing bit 2 turns -1 into 0xfffffffb, the value tested after the loop.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask has this value only after __type was read, so type is non-null and the cast
        // holds.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BmobPointer(className ?: throw Util.missingProperty("className", "className", reader), objectId ?: throw Util.missingProperty("objectId", "objectId", reader), type as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BmobPointer> = this.constructorRef
                    ?: BmobPointer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With bit 2 still set, the null type argument is replaced by BmobPointer's default.
            return localConstructor.newInstance(
                    className ?: throw Util.missingProperty("className", "className", reader),
                    objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
                    type,
                    mask0,
                    null)
        }
    }
}
