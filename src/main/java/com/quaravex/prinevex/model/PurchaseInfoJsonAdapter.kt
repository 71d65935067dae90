/*
 * Converts PurchaseInfo to and from a JSON object whose keys are snake_case except endTime,
 * handing each field to a per-type adapter fetched from Moshi at construction. toJson writes all
 * ten keys in a fixed order, including a null endTime. fromJson accepts keys in any order and
 * rejects explicit nulls for non-nullable fields. It also records in a bit mask which defaulted
 * parameters appeared. When all six appeared it calls the constructor directly; otherwise it calls
 * the defaults constructor reflectively and caches it in constructorRef for later calls.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseInfo>() {
  /**
   * The key order fixes the indices that selectName returns in fromJson, so reordering these
   * strings means renumbering every branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "skus", "quantity",
      "package_name", "obfuscated_account_id", "obfuscated_profile_id", "order_id", "purchase_time",
      "origin_json", "endTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "skus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "purchaseTime")

  /**
   * The boxed Long type lets this adapter read and write JSON null, unlike longAdapter above.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "endTime")

  /**
   * Filled on the first read that takes the defaults path; volatile so other threads see it, and a
   * race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PurchaseInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseInfo)"

  override fun toJson(writer: JsonWriter, value: PurchaseInfo?) {
    // Only non-null values are accepted; callers that need to write null must wrap the adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("skus")
    listOfStringAdapter.toJson(writer, value.skus)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("package_name")
    stringAdapter.toJson(writer, value.packageName)
    writer.name("obfuscated_account_id")
    stringAdapter.toJson(writer, value.obfuscatedAccountId)
    writer.name("obfuscated_profile_id")
    stringAdapter.toJson(writer, value.obfuscatedProfileId)
    writer.name("order_id")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("purchase_time")
    longAdapter.toJson(writer, value.purchaseTime)
    writer.name("origin_json")
    stringAdapter.toJson(writer, value.originJson)
    writer.name("endTime")
    nullableLongAdapter.toJson(writer, value.endTime)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PurchaseInfo {
    // Primitive placeholders; 0 reaches the constructor only when the mask bit tells it to use its
    // own default instead.
    var quantity: Int = 0
    var purchaseTime: Long = 0L
    reader.beginObject()
    // Each bit that is still set marks a parameter left to its default value.
    var mask0 = -1
    // Required fields have no mask bit and stay null until read; one still null after the loop
    // means its key was absent and triggers missingProperty.
    var token: String? = null
    var skus: List<String>? = null
    var packageName: String? = null
    var obfuscatedAccountId: String? = null
    var obfuscatedProfileId: String? = null
    var orderId: String? = null
    var originJson: String? = null
    var endTime: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-nullable field fails here with unexpectedNull, which is
        // a different error from an absent key.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> skus = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skus",
            "skus", reader)
        2 -> {
          quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
              "quantity", reader)
          // Bit positions equal parameter indices, and quantity is parameter 2, hence 0x4.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> packageName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("packageName", "package_name", reader)
        4 -> {
          obfuscatedAccountId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("obfuscatedAccountId", "obfuscated_account_id", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          obfuscatedProfileId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("obfuscatedProfileId", "obfuscated_profile_id", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "order_id", reader)
        7 -> {
          purchaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTime",
              "purchase_time", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          originJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originJson",
              "origin_json", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // JSON null is allowed here, so clearing the bit records that the key was present even
          // with a null value, which keeps that null from being replaced by the default.
          endTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional parameters were read, so the primary constructor can be used.
    if (mask0 == -949) {
      // The six cleared bits total 4+16+32+128+256+512 = 948, and -1 minus 948 is -949, so
      // equality means every defaulted key was read. The as String casts hold because those bits
      // clear only after a non-null assignment.
      return PurchaseInfo(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          skus = skus ?: throw Util.missingProperty("skus", "skus", reader),
          quantity = quantity,
          packageName = packageName ?: throw Util.missingProperty("packageName", "package_name",
              reader),
          obfuscatedAccountId = obfuscatedAccountId as String,
          obfuscatedProfileId = obfuscatedProfileId as String,
          orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
          purchaseTime = purchaseTime,
          originJson = originJson as String,
          endTime = endTime
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<PurchaseInfo> = this.constructorRef
        ?: PurchaseInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, Long::class.javaPrimitiveType,
            String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each bit still set in the mask makes the defaults constructor substitute that parameter's
    // default; for example, a missing origin_json leaves 0x100 set. The final null fills the
    // marker parameter, which only serves to give this constructor its own signature.
    return localConstructor.newInstance(
        token ?: throw Util.missingProperty("token", "token", reader),
        skus ?: throw Util.missingProperty("skus", "skus", reader),
        quantity,
        packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
        obfuscatedAccountId,
        obfuscatedProfileId,
        orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
        purchaseTime,
        originJson,
        endTime,
        mask0,
        null
    )
  }
}
