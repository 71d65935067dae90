/*
 * Converts CosConfiguration to and from a JSON object with seven string members using Moshi.
 * Reading matches each name against a fixed options table, reads every value through one shared
 * String adapter, and records in a bit mask which fields appeared. When all seven appear, the data
 * class constructor is called directly. Otherwise a defaults constructor, found by reflection and
 * cached in a volatile field, fills in the absent fields. Writing emits all seven members in the
 * same order as the options table.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class CosConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<CosConfiguration>() {
  /**
   * The order of names here fixes the indices that selectName returns, so any reordering must be
   * matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("region",
      "bucket", "host", "secretId", "secretKey", "savePath", "savePaths")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "region")

  /**
   * Filled on the first use of the defaults path; concurrent first calls may each look the
   * constructor up, and any of them stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CosConfiguration>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CosConfiguration)"

  override fun fromJson(reader: JsonReader): CosConfiguration {
    return reader.run {
      var region: String? = null
      var bucket: String? = null
      var host: String? = null
      var secretId: String? = null
      var secretKey: String? = null
      var savePath: String? = null
      var savePaths: String? = null
      // Starts with every bit set; each field that is read clears its own bit, so a bit still set
      // among the low seven marks a field that needs its default.
      var mask0 = -1
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> {
            // A JSON null here throws instead of falling back to the default, and a repeated name
            // overwrites the earlier value.
            region = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("region", "region", this)
            mask0 = mask0 and 0x1.inv()
          }
          1 -> {
            bucket = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("bucket", "bucket", this)
            mask0 = mask0 and 0x2.inv()
          }
          2 -> {
            host = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("host", "host", this)
            mask0 = mask0 and 0x4.inv()
          }
          3 -> {
            secretId = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("secretId", "secretId", this)
            mask0 = mask0 and 0x8.inv()
          }
          4 -> {
            secretKey = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("secretKey", "secretKey", this)
            mask0 = mask0 and 0x10.inv()
          }
          5 -> {
            savePath = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("savePath", "savePath", this)
            mask0 = mask0 and 0x20.inv()
          }
          6 -> {
            savePaths = stringAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("savePaths", "savePaths", this)
            mask0 = mask0 and 0x40.inv()
          }
          -1 -> {
            // Unknown name, skip.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // 0x7f.inv() means all seven low bits are cleared. For example, JSON with only region and
      // bucket leaves mask0 at 0x3.inv(), so bits 0x7c stay set and the defaults path runs for
      // host through savePaths.
      return@run if (mask0 == 0x7f.inv()) {
        // All parameters with defaults are set, invoke the constructor directly
        CosConfiguration(
            region = region!!,
            bucket = bucket!!,
            host = host!!,
            secretId = secretId!!,
            secretKey = secretKey!!,
            savePath = savePath!!,
            savePaths = savePaths!!
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor (includes default masks for optional properties)
        @Suppress("DEPRECATION")
        val localConstructor = this@CosConfigurationJsonAdapter.constructorRef ?:
            CosConfiguration::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java, 
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this@CosConfigurationJsonAdapter.constructorRef = it
            }
        // mask0 is passed as the defaults mask, so the constructor puts empty strings in place of
        // the nulls for fields whose bit is still set; the trailing null fills the marker
        // parameter.
        localConstructor.newInstance(
            region, 
            bucket, 
            host, 
            secretId, 
            secretKey, 
            savePath, 
            savePaths, 
            mask0, 
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: CosConfiguration?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      // Empty strings are written too, so the output carries all seven names and reads back
      // through the direct-constructor path.
      beginObject()
      name("region")
      stringAdapter.toJson(this, value.region)
      name("bucket")
      stringAdapter.toJson(this, value.bucket)
      name("host")
      stringAdapter.toJson(this, value.host)
      name("secretId")
      stringAdapter.toJson(this, value.secretId)
      name("secretKey")
      stringAdapter.toJson(this, value.secretKey)
      name("savePath")
      stringAdapter.toJson(this, value.savePath)
      name("savePaths")
      stringAdapter.toJson(this, value.savePaths)
      endObject()
    }
  }
}
