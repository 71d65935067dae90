/*
 * Converts QiniuConfiguration to and from a JSON object. fromJson reads names in any order through
 * one shared string adapter, rejects explicit nulls and clears one bit of mask0 per field it
 * reads. The mask then chooses between the plain constructor and a cached reflective one that
 * fills in defaults. toJson always writes all eight fields.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QiniuConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QiniuConfiguration>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QiniuConfiguration").append(')')
  }

  /**
   * Indices 0–7 here must match the when branches in fromJson and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("region", "bucket", "accessKey",
      "secretKey", "token", "host", "savePath", "savePaths")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "region")

  @Volatile
  private var constructorRef: Constructor<QiniuConfiguration>? = null

  override fun fromJson(reader: JsonReader): QiniuConfiguration {
    var result: QiniuConfiguration? = null
    // All 32 bits start set; bit 0x1 shl i stays set while field i is absent, asking the
    // constructor for that field's default.
    var mask0 = -1
    var region: String? = null

    var bucket: String? = null

    var accessKey: String? = null

    var secretKey: String? = null

    var token: String? = null

    var host: String? = null

    var savePath: String? = null

    var savePaths: String? = null

    reader.beginObject()
    // Unknown names (-1) are skipped along with their values; a repeated name overwrites the
    // earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than falling back to the default; only an absent
          // name gets the default.
          region = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'region' was null at ${reader.path}")
          // Clearing bit 0 marks region as read; the later branches clear 0x2 through 0x80 in the
          // same way.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          bucket = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'bucket' was null at ${reader.path}")
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          accessKey = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'accessKey' was null at ${reader.path}")
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          secretKey = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'secretKey' was null at ${reader.path}")
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          token = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'token' was null at ${reader.path}")
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          host = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'host' was null at ${reader.path}")
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          savePath = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'savePath' was null at ${reader.path}")
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          savePaths = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'savePaths' was null at ${reader.path}")
          mask0 = mask0 and 0x80.inv()
        }
      }
    }
    reader.endObject()
    // All eight properties present: call the primary constructor directly.
    result = if (mask0 == 0xffffff00.toInt()) {
      QiniuConfiguration(
        region = region!!,
        bucket = bucket!!,
        accessKey = accessKey!!,
        secretKey = secretKey!!,
        token = token!!,
        host = host!!,
        savePath = savePath!!,
        savePaths = savePaths!!
      )
    } else {
      // The signature is the eight strings, the Int mask and Moshi's marker type; it is looked up
      // once, then reused.
      val localConstructor = this.constructorRef ?:
          QiniuConfiguration::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent fields arrive as null, and their set mask bits make the constructor substitute
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          region,
          bucket,
          accessKey,
          secretKey,
          token,
          host,
          savePath,
          savePaths,
          mask0,
          null
      )
    }
    return result
  }

  /**
   * Writes every field in options order, so its own output reads back through the all-present
   * path.
   */
  override fun toJson(writer: JsonWriter, value_: QiniuConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("bucket")
    stringAdapter.toJson(writer, value_.bucket)
    writer.name("accessKey")
    stringAdapter.toJson(writer, value_.accessKey)
    writer.name("secretKey")
    stringAdapter.toJson(writer, value_.secretKey)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("savePath")
    stringAdapter.toJson(writer, value_.savePath)
    writer.name("savePaths")
    stringAdapter.toJson(writer, value_.savePaths)
    writer.endObject()
  }
}
