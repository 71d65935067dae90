/*
 * Converts a Goods value to and from a JSON object with Moshi, mapping six snake_case keys onto
 * its properties. fromJson reads keys in any order into nullable locals and records in a bit mask
 * which defaulted properties appeared. It then builds Goods through the primary constructor or,
 * when a default is needed, through a reflective defaults constructor cached in constructorRef.
 * toJson writes all six keys in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class GoodsJsonAdapter(moshi: Moshi) : JsonAdapter<Goods>() {
  /**
   * selectName returns the index of a name in this list, so the when branches in fromJson depend
   * on this order; any unlisted key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type",
      "price",
      "origin_price",
      "sub_description",
      "name",
      "promotion"
  )

  /**
   * This adapter serves all three Int properties, and stringAdapter serves all three String ones.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subDescription")

  @Volatile
  private var constructorRef: Constructor<Goods>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Goods)"

  override fun fromJson(reader: JsonReader): Goods {
    var type: Int? = null
    var price: Int? = null
    var originPrice: Int? = 0
    var subDescription: String? = null
    var name: String? = null
    var promotion: String? = null
    // Bit 2: originPrice was read, bit 3: subDescription was read (cleared when present).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here instead of leaving the local null, so a null type, price, name or
        // promotion later means only that the key was absent.
        0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        2 -> {
          originPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "originPrice", "origin_price", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          subDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "subDescription", "sub_description", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        5 -> promotion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "promotion", "promotion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 2 and 3 cleared is -13, so this holds only when both origin_price and
    // sub_description were read, which the casts below rely on. For example, if only origin_price
    // is present the mask is -5, and control falls through to the defaults constructor.
    if (mask0 == -13) {
      // All properties with defaults were present, so the primary constructor can be used.
      return Goods(
          type ?: throw Util.missingProperty("type", "type", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          originPrice as Int,
          subDescription as String,
          name ?: throw Util.missingProperty("name", "name", reader),
          promotion ?: throw Util.missingProperty("promotion", "promotion", reader)
      )
    }
    // Some defaults are needed: call the synthetic defaults constructor with the mask.
    val localConstructor: Constructor<Goods> = this.constructorRef
        ?: Goods::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The still-set mask bits tell the defaults constructor to replace those arguments with
    // declared defaults, so an absent originPrice's initial 0 or a null subDescription is ignored.
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        price ?: throw Util.missingProperty("price", "price", reader),
        originPrice,
        subDescription,
        name ?: throw Util.missingProperty("name", "name", reader),
        promotion ?: throw Util.missingProperty("promotion", "promotion", reader),
        mask0,
        null
    )
  }

  /**
   * Every property is written, even if it equals its default.
   */
  override fun toJson(writer: JsonWriter, value: Goods?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("price")
    intAdapter.toJson(writer, value.price)
    writer.name("origin_price")
    intAdapter.toJson(writer, value.originPrice)
    writer.name("sub_description")
    stringAdapter.toJson(writer, value.subDescription)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("promotion")
    stringAdapter.toJson(writer, value.promotion)
    writer.endObject()
  }
}
