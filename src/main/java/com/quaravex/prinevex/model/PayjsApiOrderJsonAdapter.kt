/*
 * Converts PayjsApiOrder to and from a JSON object with five fixed keys, using nested adapters
 * obtained from the Moshi instance given to the constructor. Reading matches each key by its
 * position in options and stores the value in a local variable. A JSON null for any key fails, and
 * unknown keys are skipped. All five keys must be present before the order is built. Writing emits
 * the same five keys in the same order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PayjsApiOrderJsonAdapter(moshi: Moshi) : JsonAdapter<PayjsApiOrder>() {
  /**
   * Index order here must match the when branches in fromJson: selectName returns 0 for "jsapi"
   * through 4 for "sign", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jsapi",
      "payjs_order_id", "return_code", "return_msg", "sign")

  private val payjsJsapiAdapter: JsonAdapter<PayjsJsapi> = moshi.adapter(PayjsJsapi::class.java,
      emptySet(), "jsapi")

  /**
   * One adapter is shared by the payjsOrderId, msg and sign properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "payjsOrderId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("PayjsApiOrder").append(')')
  }

  override fun toJson(writer: JsonWriter, value: PayjsApiOrder?) {
    // A null order throws instead of writing JSON null; callers that need null support wrap this
    // adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jsapi")
    payjsJsapiAdapter.toJson(writer, value.jsapi)
    writer.name("payjs_order_id")
    stringAdapter.toJson(writer, value.payjsOrderId)
    writer.name("return_code")
    intAdapter.toJson(writer, value.code)
    writer.name("return_msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("sign")
    stringAdapter.toJson(writer, value.sign)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PayjsApiOrder {
    var jsapi: PayjsJsapi? = null
    var payjsOrderId: String? = null
    var code: Int? = null
    var msg: String? = null
    var sign: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: the key "return_code" matches option 2, so its value is read by intAdapter into
      // code. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          jsapi = payjsJsapiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jsapi", "jsapi",
              reader)
        }
        1 -> {
          payjsOrderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payjsOrderId",
              "payjs_order_id", reader)
        }
        2 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "return_code",
              reader)
        }
        3 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "return_msg",
              reader)
        }
        4 -> {
          sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws missingProperty. The checks run in argument order, so when several
    // keys are missing, jsapi is reported first.
    return PayjsApiOrder(
        jsapi = jsapi ?: throw Util.missingProperty("jsapi", "jsapi", reader),
        payjsOrderId = payjsOrderId ?: throw Util.missingProperty("payjsOrderId", "payjs_order_id",
            reader),
        code = code ?: throw Util.missingProperty("code", "return_code", reader),
        msg = msg ?: throw Util.missingProperty("msg", "return_msg", reader),
        sign = sign ?: throw Util.missingProperty("sign", "sign", reader)
    )
  }
}
