/*
 * Converts UpyunFile objects to and from JSON objects with Moshi, mapping the keys type, length,
 * name and last_modified onto four constructor parameters. Writing emits all four keys in a fixed
 * order through per-type delegate adapters. Reading matches keys by position in options and
 * records in a bit mask which keys appeared. It then calls either the primary constructor or a
 * reflective defaults constructor, so absent keys take the class's default values. The reflected
 * constructor is looked up once and cached in a field shared across calls.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpyunFileJsonAdapter(moshi: Moshi) : JsonAdapter<UpyunFile>() {
  /**
   * The order of names fixes the index that selectName returns (0 type, 1 length, 2 name, 3
   * last_modified), and the when branches in fromJson rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "length", "name",
      "last_modified")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "length")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastModifiedTime")

  /**
   * Filled on the first read that takes the defaults path; concurrent first reads may each look it
   * up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<UpyunFile>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UpyunFile").append(')') }

  override fun toJson(writer: JsonWriter, value: UpyunFile?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value.type)
      writer.name("length")
      intAdapter.toJson(writer, value.length)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("last_modified")
      longAdapter.toJson(writer, value.lastModifiedTime)
      writer.endObject()
  }

  override fun fromJson(reader: JsonReader): UpyunFile? {
      var result0: String? = null
      // Zero placeholders fill the primitive argument slots; when a key is missing, its mask bit
      // stays set and the constructor uses the declared default instead.
      var result1: Int? = 0
      var result2: String? = null
      var result3: Long? = 0L
      // Each cleared bit marks a parameter read from the JSON
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                 // An explicit JSON null fails here, while a missing key only leaves the default
                 // in place.
                 result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                      "type", reader)
                 mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                 result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length",
                      "length", reader)
                 mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 -> {
                 result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                      "name", reader)
                 mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 -> {
                 result3 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastModifiedTime",
                      "last_modified", reader)
                 mask0 = mask0 and 0xfffffff7.toInt()
              }
              -1 -> {
                  // Unknown name, skip.
                 reader.skipName()
                 reader.skipValue()
              }
          }
      }
      reader.endObject()
      // When all four keys are read, bits 0 to 3 are cleared, giving 0xfffffff0. If only type and
      // name appear, the mask is 0xfffffffa and the else branch runs. A repeated key overwrites
      // its result, and its bit stays cleared.
      if (mask0 == 0xfffffff0.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return UpyunFile(
              type = result0!!,
              length = result1!!,
              name = result2!!,
              lastModifiedTime = result3!!
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<UpyunFile> = this.constructorRef
              ?: UpyunFile::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
          // The trailing null fills the marker parameter, and the set bits of the mask select
          // which parameters take their defaults.
          return localConstructor.newInstance(
              result0,
              result1,
              result2,
              result3,
              mask0,
              null
          )
      }
  }
}
