/*
 * Converts CheveretoConfiguration to and from a JSON object with Moshi. Reading matches each key
 * against a fixed options table, decodes it with a shared string or boolean adapter and clears
 * that field's bit in a mask. When all five keys appeared the data class is built directly;
 * otherwise the mask drives Kotlin's default-argument constructor, found once by reflection and
 * cached. Writing emits all five keys in declaration order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheveretoConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheveretoConfiguration>() {
  /**
   * Order here fixes the index that selectName returns, so it must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cheveretoHost", "cheveretoIsHttps",
      "cheveretoKey", "cheveretoUserName", "cheveretoAlbumId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cheveretoHost")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "cheveretoIsHttps")

  @Volatile
  private var constructorRef: Constructor<CheveretoConfiguration>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CheveretoConfiguration").append(')')
  }

  override fun fromJson(reader: JsonReader): CheveretoConfiguration {
    var cheveretoHost: String? = null
    // Starts as false, not null, so reflection can unbox it into the primitive parameter when the
    // key is missing.
    var cheveretoIsHttps: Boolean? = false
    var cheveretoKey: String? = null
    var cheveretoUserName: String? = null
    var cheveretoAlbumId: String? = null
    // All bits set; each key read clears its bit, so bits still set mark fields left to their
    // defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is decoded again and its later value wins.
      when (reader.selectName(options)) {
        0 -> {
            cheveretoHost = stringAdapter.fromJson(reader)
            // An explicit JSON null is rejected rather than falling back to the default.
            if (cheveretoHost == null) {
                throw Util.unexpectedNull("cheveretoHost", "cheveretoHost", reader)
            }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
            cheveretoIsHttps = booleanAdapter.fromJson(reader)
            if (cheveretoIsHttps == null) {
                throw Util.unexpectedNull("cheveretoIsHttps", "cheveretoIsHttps", reader)
            }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
            cheveretoKey = stringAdapter.fromJson(reader)
            if (cheveretoKey == null) {
                throw Util.unexpectedNull("cheveretoKey", "cheveretoKey", reader)
            }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
            cheveretoUserName = stringAdapter.fromJson(reader)
            if (cheveretoUserName == null) {
                throw Util.unexpectedNull("cheveretoUserName", "cheveretoUserName", reader)
            }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
            cheveretoAlbumId = stringAdapter.fromJson(reader)
            if (cheveretoAlbumId == null) {
                throw Util.unexpectedNull("cheveretoAlbumId", "cheveretoAlbumId", reader)
            }
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five low bits cleared means every key appeared, so no defaults are needed.
    if (mask0 == 0x1f.inv()) {
      return CheveretoConfiguration(
        cheveretoHost = cheveretoHost!!,
        cheveretoIsHttps = cheveretoIsHttps!!,
        cheveretoKey = cheveretoKey!!,
        cheveretoUserName = cheveretoUserName!!,
        cheveretoAlbumId = cheveretoAlbumId!!
      )
    }
    // The trailing Int carries the mask, and the marker parameter tells this constructor apart
    // from the primary one.
    val localConstructor: Constructor<CheveretoConfiguration> = this.constructorRef ?:
        CheveretoConfiguration::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // For example, JSON with only cheveretoHost and cheveretoKey leaves mask equal to the inverse
    // of 5, so the HTTPS flag, user name and album ID take their defaults.
    return localConstructor.newInstance(
        cheveretoHost,
        cheveretoIsHttps,
        cheveretoKey,
        cheveretoUserName,
        cheveretoAlbumId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CheveretoConfiguration?) {
    if (value == null) {
      // Null is refused here; callers needing null output must wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cheveretoHost")
    stringAdapter.toJson(writer, value.cheveretoHost)
    writer.name("cheveretoIsHttps")
    booleanAdapter.toJson(writer, value.cheveretoIsHttps)
    writer.name("cheveretoKey")
    stringAdapter.toJson(writer, value.cheveretoKey)
    writer.name("cheveretoUserName")
    stringAdapter.toJson(writer, value.cheveretoUserName)
    writer.name("cheveretoAlbumId")
    stringAdapter.toJson(writer, value.cheveretoAlbumId)
    writer.endObject()
  }
}
