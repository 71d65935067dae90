/*
 * Converts CodingConfiguration to and from JSON objects with Moshi, using one table of key names
 * and three shared value adapters. Reading walks the object's keys, keeps each recognised value in
 * a local, and records in a bitmask which of the twelve properties appeared. Missing properties
 * get the class's own defaults through a cached reflective constructor. Writing always emits all
 * twelve keys, so JSON written here reads back through the direct constructor call. A JSON null
 * for any property fails the read, and a null value fails the write.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class CodingConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<CodingConfiguration>() {
  /**
   * The order of these names fixes the index that selectName returns, so the cases in fromJson,
   * the mask bits and this list must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("codingToken",
      "codingCookie", "codingUser", "codingBranch", "codingProject", "codingRepository",
      "codingSavePath", "codingSavePaths", "createTime", "isCheck", "id", "alia")

  /**
   * Serves all ten string properties; the name argument only labels the adapter for Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "codingToken")

  /**
   * Uses the primitive long type, so it never yields a Kotlin null from valid JSON numbers.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCheck")

  @Volatile
  private var constructorRef: Constructor<CodingConfiguration>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CodingConfiguration)"

  /**
   * Builds a CodingConfiguration from one JSON object, failing with an exception when any
   * recognised key holds null.
   */
  override fun fromJson(reader: JsonReader): CodingConfiguration {
    var codingToken: String? = null
    var codingCookie: String? = null
    var codingUser: String? = null
    var codingBranch: String? = null
    var codingProject: String? = null
    var codingRepository: String? = null
    var codingSavePath: String? = null
    var codingSavePaths: String? = null
    // These starting values are never used as defaults: if the key is absent its mask bit stays
    // set, and the constructor then ignores the passed value in favour of the declared default.
    var createTime: Long? = 0L
    var isCheck: Boolean? = false
    var id: String? = null
    var alia: String? = null
    // Each set bit marks a property that was not read, so the synthetic constructor uses its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not in the list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values, nested ones included, are dropped so the reader stays
          // aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          codingToken = stringAdapter.fromJson(reader)
          // An explicit JSON null is an error here, not a request for the default, unlike a key
          // that is absent.
          if (codingToken == null) {
            throw Util.unexpectedNull("codingToken", "codingToken", reader)
          }
          // Clearing bit 0 marks codingToken as read; each later case clears the next bit up,
          // ending with bit 11 for alia.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          codingCookie = stringAdapter.fromJson(reader)
          if (codingCookie == null) {
            throw Util.unexpectedNull("codingCookie", "codingCookie", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          codingUser = stringAdapter.fromJson(reader)
          if (codingUser == null) {
            throw Util.unexpectedNull("codingUser", "codingUser", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          codingBranch = stringAdapter.fromJson(reader)
          if (codingBranch == null) {
            throw Util.unexpectedNull("codingBranch", "codingBranch", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          codingProject = stringAdapter.fromJson(reader)
          if (codingProject == null) {
            throw Util.unexpectedNull("codingProject", "codingProject", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          codingRepository = stringAdapter.fromJson(reader)
          if (codingRepository == null) {
            throw Util.unexpectedNull("codingRepository", "codingRepository", reader)
          }
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          codingSavePath = stringAdapter.fromJson(reader)
          if (codingSavePath == null) {
            throw Util.unexpectedNull("codingSavePath", "codingSavePath", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          codingSavePaths = stringAdapter.fromJson(reader)
          if (codingSavePaths == null) {
            throw Util.unexpectedNull("codingSavePaths", "codingSavePaths", reader)
          }
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          createTime = longAdapter.fromJson(reader)
          if (createTime == null) {
            throw Util.unexpectedNull("createTime", "createTime", reader)
          }
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          isCheck = booleanAdapter.fromJson(reader)
          if (isCheck == null) {
            throw Util.unexpectedNull("isCheck", "isCheck", reader)
          }
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          alia = stringAdapter.fromJson(reader)
          if (alia == null) {
            throw Util.unexpectedNull("alia", "alia", reader)
          }
          mask = mask and 0xfffff7ff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Only when all twelve bits 0 to 11 are cleared does the mask equal 0xfffff000, so every local
    // is non-null and the plain constructor can be called. For example, if only createTime is
    // missing, bit 8 stays set, the mask is 0xfffff100, and the else branch runs.
    return if (mask == 0xfffff000.toInt()) {
      CodingConfiguration(
          codingToken = codingToken!!,
          codingCookie = codingCookie!!,
          codingUser = codingUser!!,
          codingBranch = codingBranch!!,
          codingProject = codingProject!!,
          codingRepository = codingRepository!!,
          codingSavePath = codingSavePath!!,
          codingSavePaths = codingSavePaths!!,
          createTime = createTime!!,
          isCheck = isCheck!!,
          id = id!!,
          alia = alia!!
      )
    } else {
      // Kotlin's default-argument constructor takes the twelve properties, an int bitmask of which
      // parameters to default, and a marker parameter.
      val localConstructor: Constructor<CodingConfiguration> =
          this.constructorRef ?:
              CodingConfiguration::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
              }
      // The mask lets this constructor substitute defaults for unread properties, and the null
      // fills the marker slot.
      localConstructor.newInstance(
          codingToken,
          codingCookie,
          codingUser,
          codingBranch,
          codingProject,
          codingRepository,
          codingSavePath,
          codingSavePaths,
          createTime,
          isCheck,
          id,
          alia,
          mask,
          null
      )
    }
  }

  /**
   * Only non-null values are accepted; the message points callers to nullSafe for nullable use.
   */
  override fun toJson(writer: JsonWriter, value: CodingConfiguration?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as options, and every property is always written, never
    // skipped.
    writer.beginObject()
    writer.name("codingToken")
    stringAdapter.toJson(writer, value.codingToken)
    writer.name("codingCookie")
    stringAdapter.toJson(writer, value.codingCookie)
    writer.name("codingUser")
    stringAdapter.toJson(writer, value.codingUser)
    writer.name("codingBranch")
    stringAdapter.toJson(writer, value.codingBranch)
    writer.name("codingProject")
    stringAdapter.toJson(writer, value.codingProject)
    writer.name("codingRepository")
    stringAdapter.toJson(writer, value.codingRepository)
    writer.name("codingSavePath")
    stringAdapter.toJson(writer, value.codingSavePath)
    writer.name("codingSavePaths")
    stringAdapter.toJson(writer, value.codingSavePaths)
    writer.name("createTime")
    longAdapter.toJson(writer, value.createTime)
    writer.name("isCheck")
    booleanAdapter.toJson(writer, value.isCheck)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("alia")
    stringAdapter.toJson(writer, value.alia)
    writer.endObject()
  }
}
