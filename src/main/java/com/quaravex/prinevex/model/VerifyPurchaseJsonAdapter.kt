/*
 * Converts VerifyPurchase objects to and from a JSON object whose only recognized key is
 * expiryTimeMillis, handing the number itself to a primitive long adapter obtained from Moshi.
 * Reading skips any other keys and fails when that key is missing or null, while writing refuses a
 * null object.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class VerifyPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyPurchase>() {
  private val options: JsonReader.Options = JsonReader.Options.of("expiryTimeMillis")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "expiryTimeMillis")

  override fun toString(): String = "GeneratedJsonAdapter(VerifyPurchase)"

  override fun toJson(writer: JsonWriter, value_: VerifyPurchase?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expiryTimeMillis")
    longAdapter.toJson(writer, value_.expiryTimeMillis)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): VerifyPurchase {
    var expiryTimeMillis: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, so 0 means expiryTimeMillis and -1 means any
      // other name.
      when (reader.selectName(options)) {
        0 -> {
          expiryTimeMillis = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTimeMillis",
              "expiryTimeMillis", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appears twice, the last value read wins; if it never appears, this throws after
    // the object has been closed.
    return VerifyPurchase(
        expiryTimeMillis = expiryTimeMillis ?: throw Util.missingProperty("expiryTimeMillis",
            "expiryTimeMillis", reader)
    )
  }
}
