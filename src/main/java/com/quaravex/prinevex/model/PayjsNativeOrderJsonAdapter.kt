/*
 * Converts PayjsNativeOrder to and from a JSON object with eight snake_case keys using Moshi.
 * toJson writes every property under its key through one shared String adapter and one shared Int
 * adapter. fromJson matches keys against a fixed options list and records which keys it saw in a
 * bitmask. It then builds the object directly when all eight keys are present. Otherwise it uses a
 * constructor that takes the mask, found by reflection once and cached in a volatile field shared
 * across calls.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayjsNativeOrderJsonAdapter(moshi: Moshi) : JsonAdapter<PayjsNativeOrder>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches in fromJson (0 is code_url … 7 is total_fee).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code_url", "out_trade_no", "payjs_order_id",
            "qrcode", "return_code", "return_msg", "sign", "total_fee")

    /**
     * One adapter serves all six String properties, and intAdapter serves both Int properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "codeUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PayjsNativeOrder" + ")"
    }

    override fun toJson(writer: JsonWriter, value: PayjsNativeOrder?) {
        if (value == null) {
            // Null values are rejected here, so callers needing them wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code_url")
        stringAdapter.toJson(writer, value.codeUrl)
        writer.name("out_trade_no")
        stringAdapter.toJson(writer, value.outTradeNo)
        writer.name("payjs_order_id")
        stringAdapter.toJson(writer, value.payjsOrderId)
        writer.name("qrcode")
        stringAdapter.toJson(writer, value.qrcode)
        writer.name("return_code")
        intAdapter.toJson(writer, value.code)
        writer.name("return_msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("sign")
        stringAdapter.toJson(writer, value.sign)
        writer.name("total_fee")
        intAdapter.toJson(writer, value.totalFee)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<PayjsNativeOrder>? = null
    override fun fromJson(reader: JsonReader): PayjsNativeOrder? {
        var codeUrl: String? = null
        var outTradeNo: String? = null
        var payjsOrderId: String? = null
        var qrcode: String? = null
        var code: Int? = 0
        var msg: String? = null
        var sign: String? = null
        var totalFee: Int? = 0
        // All bits start set, and each key read clears its bit (bits 0–7).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognised keys give -1 and are skipped with their values.
            when (reader.selectName(options)) {
                0 -> {
                    // A key whose value is JSON null throws rather than falling back to a default.
                    codeUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("codeUrl", "code_url", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    outTradeNo = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("outTradeNo", "out_trade_no", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    payjsOrderId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("payjsOrderId", "payjs_order_id", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    qrcode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("qrcode", "qrcode", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    code = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("code", "return_code", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    msg = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("msg", "return_msg", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    sign = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sign", "sign", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    totalFee = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalFee", "total_fee", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all eight keys present, bits 0–7 are clear, so the mask is -1 with the low byte
        // cleared, which equals -256.
        if (mask0 == -256) {
            return PayjsNativeOrder(
                codeUrl!!,
                outTradeNo!!,
                payjsOrderId!!,
                qrcode!!,
                code!!,
                msg!!,
                sign!!,
                totalFee!!)
        }
        // The parameter list is the eight properties, then an Int mask, then a marker. Each set
        // bit in the mask tells Kotlin to use that parameter's default value.
        val localConstructor = constructorRef ?:
                PayjsNativeOrder::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: if only "sign" is missing, the mask is -256 | 0x40 = -192, so only sign takes
        // its default.
        return localConstructor.newInstance(
            codeUrl,
            outTradeNo,
            payjsOrderId,
            qrcode,
            code,
            msg,
            sign,
            totalFee,
            mask0,
            null)
    }
}
