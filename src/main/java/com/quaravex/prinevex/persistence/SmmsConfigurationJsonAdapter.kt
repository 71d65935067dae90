/*
 * Reads and writes SmmsConfiguration as a JSON object with a single "token" string field through
 * Moshi. fromJson records in a bit mask whether "token" appeared. If it did, it calls the ordinary
 * constructor. Otherwise it looks up the defaults-filling constructor by reflection, caches it,
 * and passes the mask to it. toJson always writes "token" and rejects a null value.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class SmmsConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmmsConfiguration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  @Volatile
  private var constructorRef: Constructor<SmmsConfiguration>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SmmsConfiguration").append(')') }

  public override fun fromJson(reader: JsonReader): SmmsConfiguration {
    var token: String? = null
    // All bits start set, so every parameter counts as absent; reading "token" clears bit 0.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "token" throws here instead of being stored, so a present token is
          // never null.
          token = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("token", "token", reader)
          // For example, -1 and 0xfffffffe gives -2 (0xfffffffe), which marks token as supplied.
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This comparison holds only when bit 0 was cleared, meaning "token" was read.
    return if (_mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      SmmsConfiguration(
          token = token!!
      )
    } else {
      // Missing fields: let the synthetic constructor apply the defaults.
      val localConstructor: Constructor<SmmsConfiguration> = this.constructorRef ?:
          SmmsConfiguration::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // token is still null here. The mask with bit 0 set tells the constructor to use the
      // parameter's default instead.
      localConstructor.newInstance(
          token,
          _mask0,
          null
      )
    }

  }

  public override fun toJson(writer: JsonWriter, value: SmmsConfiguration?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
