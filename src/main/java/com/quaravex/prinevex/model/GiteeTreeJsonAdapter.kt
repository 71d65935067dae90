/*
 * Converts GiteeTree objects to and from JSON with Moshi, using a string adapter for five text
 * fields and a long adapter for size. toJson writes all six fields in a fixed order. fromJson
 * matches names by index through options and records which fields appeared in a bit mask. It then
 * calls the plain constructor when all six were read, or a cached reflective constructor that
 * fills in defaults for the missing ones.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/** JSON Adapter for GiteeTree */
class GiteeTreeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GiteeTree>() {

  /**
   * Holds the defaults-aware constructor after its first reflective lookup; volatile so a value
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<GiteeTree>? = null

  /**
   * The order of names here fixes the indexes that selectName returns and that the branches in
   * fromJson match.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("mode", "path", "sha", "size", "type", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mode")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "size")

  override fun toJson(writer: JsonWriter, value: GiteeTree?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mode")
    stringAdapter.toJson(writer, value.mode)
    writer.name("path")
    stringAdapter.toJson(writer, value.path)
    writer.name("sha")
    stringAdapter.toJson(writer, value.sha)
    writer.name("size")
    longAdapter.toJson(writer, value.size)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): GiteeTree {
    // Starts at 0L so there is a value to pass when size is absent; the constructor ignores it
    // because bit 3 stays set.
    var size: Long? = 0L
    // Each property read from JSON clears its bit; set bits make the constructor use the default.
    var mask0 = -1
    var mode: String? = null
    var path: String? = null
    var sha: String? = null
    var type: String? = null
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names give -1, and both the name and its value are skipped so the reader stays
          // in step.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default, so a bit stays
          // set only when the name is absent.
          mode =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("mode", "mode", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          path =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("path", "path", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          sha =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sha", "sha", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          size =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          type =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with bits 0 to 5 cleared, meaning all six fields were read. If only size is
    // missing, bit 3 stays set, mask0 is -56, and the reflective path runs.
    if (mask0 == -64) {
      return GiteeTree(
        mode as String,
        path as String,
        sha as String,
        (size as Long).toLong(),
        type as String,
        url as String,
      )
    }
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      localConstructor = GiteeTree::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        Long::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      )
      this.constructorRef = localConstructor
    }
    // The mask tells the constructor which arguments to replace with defaults; the trailing null
    // fills the marker parameter.
    return localConstructor!!.newInstance(mode, path, sha, size, type, url, mask0, null)
  }

  override fun toString(): String = "GeneratedJsonAdapter(GiteeTree)"
}
