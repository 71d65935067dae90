/*
 * Reads and writes HelloConfiguration as a JSON object with the string fields name and password.
 * fromJson matches keys against a fixed options table, skips unknown keys, and records in a bit
 * mask which fields appeared. toJson always writes both fields.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

/**
 * ```
 * {
 *     // Hello Setting
 *     name: String
 *     password: String
 * }
 * ```
 */
class HelloConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<HelloConfiguration>() {
  private val options = JsonReader.Options.of("name", "password")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<HelloConfiguration>? = null

  override fun fromJson(reader: JsonReader): HelloConfiguration? {
    var name: String? = null
    var password: String? = null
    // All bits start set; bit 0 is cleared when name is read and bit 1 when password is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected rather than treated as absent, since both fields are
          // non-null strings.
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          password = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("password", "password", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, so this branch runs only when both keys were present and
    // the plain constructor can be used.
    if (mask0 == -4) {
      return HelloConfiguration(
              name!!,
              password!!
          )
    } else {
      // Otherwise the default-argument constructor is called with the mask, so each field whose
      // bit is still set takes its default of the empty string. It is looked up by reflection once
      // and cached in the volatile field.
      val localConstructor: Constructor<HelloConfiguration>? = this.constructorRef
      val constructor: Constructor<HelloConfiguration> = localConstructor ?:
          HelloConfiguration::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return constructor.newInstance(
          name,
          password,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: HelloConfiguration?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HelloConfiguration").append(')') }
}
