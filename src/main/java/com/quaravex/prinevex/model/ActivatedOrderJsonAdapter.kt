/*
 * Converts ActivatedOrder to and from a JSON object with Moshi. Reading matches field names
 * against a fixed option list, skips unknown names and rejects explicit nulls. outOrderNo and user
 * must appear, while a missing orderNo falls back to the class default of an empty string. Writing
 * always emits all three fields in the same order. The constructor that accepts the default mask
 * is looked up once and cached for later reads.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class ActivatedOrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivatedOrder>() {

    /**
     * The order of names here fixes the indexes 0 to 2 that selectName returns, which the when
     * below relies on.
     */
    private val options =
        JsonReader.Options.of(
            "outOrderNo",
            "orderNo",
            "user",
        )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "outOrderNo")
    private val bmobPointerAdapter =
        moshi.adapter<BmobPointer>(BmobPointer::class.java, emptySet(), "user")

    /**
     * Volatile so a constructor cached on one thread is seen by others; concurrent first reads may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ActivatedOrder>? = null

    override fun fromJson(reader: JsonReader): ActivatedOrder? {

        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask1 = -1
        var outOrderNo: String? = null
        var orderNo: String? = null
        var user: BmobPointer? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> outOrderNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "outOrderNo",
                    "outOrderNo",
                    reader,
                )
                1 -> {
                    orderNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderNo",
                        "orderNo",
                        reader,
                    )
                    // Clears bit 1, orderNo's parameter position, so the check after the loop
                    // knows orderNo was read; for example, -1 becomes 0xFFFFFFFD.
                    mask1 = mask1 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    user = bmobPointerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user",
                        "user",
                        reader,
                    )
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields in the JSON
                    // don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The mask equals this value only when orderNo was read, so every value is known,
        // orderNo!! cannot fail and the plain constructor is used; otherwise the mask passed to
        // the cached constructor still has bit 1 set, and Kotlin applies orderNo's default.
        return if (mask1 == 0xFFFFFFFD.toInt()) {
            ActivatedOrder(
                outOrderNo = outOrderNo ?: throw Util.missingProperty("outOrderNo", "outOrderNo", reader),
                user = user ?: throw Util.missingProperty("user", "user", reader),
                orderNo = orderNo!!,
            )
        } else {
            (constructorRef ?: ActivatedOrder::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                BmobPointer::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }).newInstance(
                outOrderNo ?: throw Util.missingProperty("outOrderNo", "outOrderNo", reader),
                orderNo,
                user ?: throw Util.missingProperty("user", "user", reader),
                mask1,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ActivatedOrder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("outOrderNo")
        stringAdapter.toJson(writer, value.outOrderNo)
        writer.name("orderNo")
        stringAdapter.toJson(writer, value.orderNo)
        writer.name("user")
        bmobPointerAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ActivatedOrder"})"
}
