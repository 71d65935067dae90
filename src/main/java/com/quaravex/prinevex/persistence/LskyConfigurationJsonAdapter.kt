/*
 * Converts between JSON objects and LskyConfiguration for Moshi. fromJson matches each name
 * against a fixed option list, reads known values with a string or boolean adapter, and tracks in
 * a bit mask which of the seven properties appeared. When all seven appeared it calls the plain
 * constructor; otherwise it passes the mask to a constructor found by reflection, which is cached
 * after the first lookup. toJson writes the same seven names, so its output reads back complete.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class LskyConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<LskyConfiguration>() {
  /**
   * The position of each name is the index selectName returns, and that index also picks the mask
   * bit cleared below, so reordering names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "isHttps", "email", "pwd",
      "token", "version", "strategyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "host")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isHttps")

  @Volatile
  private var constructorRef: Constructor<LskyConfiguration>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LskyConfiguration)"

  override fun fromJson(reader: JsonReader): LskyConfiguration {
    var host: String? = null
    // A primitive boolean parameter cannot take null through reflection, so this placeholder is
    // passed when isHttps is absent, with its mask bit still set.
    var isHttps: Boolean? = false
    var email: String? = null
    var pwd: String? = null
    var token: String? = null
    var version: String? = null
    var strategyId: String? = null
    // One bit per property; a cleared bit means the property was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null counts as missing and throws, so only a real value clears the
          // bit.
          host = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("host", "host", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          isHttps = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty("isHttps", "isHttps", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("email", "email", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          pwd = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("pwd", "pwd", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("token", "token", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("version", "version", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          strategyId = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("strategyId", "strategyId", reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven properties were present.
    if (mask0 == -128) {
      return LskyConfiguration(
          host = host!!,
          isHttps = isHttps!!,
          email = email!!,
          pwd = pwd!!,
          token = token!!,
          version = version!!,
          strategyId = strategyId!!
      )
    }
    // Some properties were absent: the mask constructor fills in their defaults.
    val localConstructor: Constructor<LskyConfiguration> = this.constructorRef
        ?: LskyConfiguration::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter, and mask0 tells the constructor which
    // arguments were absent.
    return localConstructor.newInstance(host, isHttps, email, pwd, token, version, strategyId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: LskyConfiguration?) {
    // A null value throws instead of being written as JSON null; nullSafe() wraps the adapter to
    // allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    stringAdapter.toJson(writer, value.host)
    writer.name("isHttps")
    booleanAdapter.toJson(writer, value.isHttps)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("pwd")
    stringAdapter.toJson(writer, value.pwd)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("strategyId")
    stringAdapter.toJson(writer, value.strategyId)
    writer.endObject()
  }
}
