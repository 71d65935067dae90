/*
 * Converts Pca to and from a JSON object with three required string keys, all read and written
 * through one shared Moshi String adapter. fromJson walks the object and stores each field in a
 * nullable local, then builds Pca only after endObject, so key order in the input does not matter.
 * An explicit JSON null fails at once with unexpectedNull, while an absent key fails at
 * construction with missingProperty. toJson writes all three keys in fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PcaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Pca>() {
  /**
   * selectName returns the position of a matched name in this list, so 0, 1 and 2 map to the when
   * branches below; reordering the names breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expirationDate",
      "type", "activedOrders")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expirationDate")

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Pca").append(')') }

  override fun fromJson(reader: JsonReader): Pca {
    var expirationDate: String? = null
    var type: String? = null
    var activedOrders: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expirationDate = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("expirationDate", "expirationDate", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        2 -> activedOrders = stringAdapter.fromJson(reader) ?: throw unexpectedNull("activedOrders",
            "activedOrders", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, its last value wins, because each branch above overwrites the local.
    return Pca(
        expirationDate = expirationDate ?: throw missingProperty("expirationDate", "expirationDate",
            reader),
        type = type ?: throw missingProperty("type", "type", reader),
        activedOrders = activedOrders ?: throw missingProperty("activedOrders", "activedOrders",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Pca?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expirationDate")
    stringAdapter.toJson(writer, value.expirationDate)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("activedOrders")
    stringAdapter.toJson(writer, value.activedOrders)
    writer.endObject()
  }
}
