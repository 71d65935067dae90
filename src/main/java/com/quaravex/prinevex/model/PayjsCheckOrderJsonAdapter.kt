/*
 * Converts PayjsCheckOrder objects to and from JSON objects with Moshi, mapping snake_case keys
 * such as return_code and total_fee onto the Kotlin properties. Writing emits all 13 keys in a
 * fixed order through two shared delegate adapters, one for Int and one for String. Reading
 * collects values into local variables while clearing one bit per key in a mask. It then calls the
 * primary constructor, or, when keys are missing, a reflective defaults constructor that is looked
 * up once and cached.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Instances keep no per-call state apart from the cached constructor, so one adapter can serve
 * many reads and writes.
 */
class PayjsCheckOrderJsonAdapter(moshi: Moshi) : JsonAdapter<PayjsCheckOrder>() {
  /**
   * Key order defines the index that selectName returns in fromJson and the mask bit each key
   * clears: index n clears bit 1 shl n, so total_fee at index 12 clears 4096.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("return_code", "mchid",
      "out_trade_no", "payjs_order_id", "transaction_id", "status", "msg", "sign", "openid",
      "paid_time", "paid", "attach", "total_fee")

  /**
   * This single adapter serves all four Int properties; the third argument only names a property
   * for Moshi's lookup and messages.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mchid")

  /**
   * Filled on the first read that lacks a key. Two threads may both resolve it, and each stores an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PayjsCheckOrder>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PayjsCheckOrder").append(')') }

  override fun toJson(writer: JsonWriter, value: PayjsCheckOrder?) {
    if (value == null) {
      // Null input is rejected so this adapter never writes a bare JSON null; callers that need
      // that behaviour wrap it with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("return_code")
    intAdapter.toJson(writer, value.code)
    writer.name("mchid")
    stringAdapter.toJson(writer, value.mchid)
    writer.name("out_trade_no")
    stringAdapter.toJson(writer, value.outTradeNo)
    writer.name("payjs_order_id")
    stringAdapter.toJson(writer, value.payjsOrderId)
    writer.name("transaction_id")
    stringAdapter.toJson(writer, value.transactionId)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("sign")
    stringAdapter.toJson(writer, value.sign)
    writer.name("openid")
    stringAdapter.toJson(writer, value.openid)
    writer.name("paid_time")
    stringAdapter.toJson(writer, value.paidTime)
    writer.name("paid")
    intAdapter.toJson(writer, value.paid)
    writer.name("attach")
    stringAdapter.toJson(writer, value.attach)
    writer.name("total_fee")
    intAdapter.toJson(writer, value.totalFee)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PayjsCheckOrder {
    // Ints start at 0 rather than null so the reflective call below gets a non-null value for each
    // primitive parameter even when the key is absent. The placeholder is ignored there because
    // its mask bit stays set.
    var code: Int? = 0
    var mchid: String? = null
    var outTradeNo: String? = null
    var payjsOrderId: String? = null
    var transactionId: String? = null
    var status: Int? = 0
    var msg: String? = null
    var sign: String? = null
    var openid: String? = null
    var paidTime: String? = null
    var paid: Int? = 0
    var attach: String? = null
    var totalFee: Int? = 0
    // -1 has all 32 bits set; each key found clears its bit, so any set bit among the low 13 marks
    // a property that still needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, and its bit is simply
      // cleared a second time.
      when (reader.selectName(options)) {
        0 -> {
          // A key present with an explicit JSON null fails here instead of falling back to the
          // default value.
          code = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("code", "return_code", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          mchid = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mchid", "mchid", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          outTradeNo = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("outTradeNo", "out_trade_no", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          payjsOrderId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("payjsOrderId", "payjs_order_id", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          transactionId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("transactionId", "transaction_id", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          status = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          msg = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("msg", "msg", reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          sign = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sign", "sign", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          openid = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("openid", "openid", reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          paidTime = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paidTime", "paid_time", reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          paid = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paid", "paid", reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          attach = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attach", "attach", reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          totalFee = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalFee", "total_fee", reader)
          mask0 = mask0 and 4096.inv()
        }
        -1 -> {
          // Unknown keys and their values, including nested objects or arrays, are consumed and
          // dropped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 13 properties were present: call the primary constructor directly
    return if (mask0 == 0xffffe000.toInt()) {
      // When every key was read, all locals hold non-null values, so these casts cannot fail.
      PayjsCheckOrder(
          code = code as Int,
          mchid = mchid as String,
          outTradeNo = outTradeNo as String,
          payjsOrderId = payjsOrderId as String,
          transactionId = transactionId as String,
          status = status as Int,
          msg = msg as String,
          sign = sign as String,
          openid = openid as String,
          paidTime = paidTime as String,
          paid = paid as Int,
          attach = attach as String,
          totalFee = totalFee as Int
      )
    } else {
      // The lookup follows Kotlin's defaults-constructor layout: the 13 property types, then an
      // Int bitmask, then the marker type. Example: a body lacking only total_fee leaves bit 4096
      // set, giving mask 0xfffff000, so totalFee takes the default from the class declaration.
      val localConstructor: Constructor<PayjsCheckOrder> = this.constructorRef ?:
          PayjsCheckOrder::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with defaults.
      localConstructor.newInstance(
          code,
          mchid,
          outTradeNo,
          payjsOrderId,
          transactionId,
          status,
          msg,
          sign,
          openid,
          paidTime,
          paid,
          attach,
          totalFee,
          mask0,
          null
      )
    }
  }
}
