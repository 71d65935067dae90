/*
 * Reads and writes Announcement as a JSON object and always writes all four keys. While reading,
 * each key found clears one bit of a mask. Keys that are absent keep their bits set, so their
 * Kotlin defaults apply through the class's default-argument constructor, which is looked up by
 * reflection and then cached.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AnnouncementJsonAdapter(moshi: Moshi) : JsonAdapter<Announcement>() {
  /**
   * selectName returns the position in this list: 0 is show, 1 is title, 2 is contents and 3 is
   * timestamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("show", "title", "contents",
      "timestamp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "show")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contents")

  /**
   * Holds the default-argument constructor after the first lookup so later decodes skip
   * reflection; volatile makes the stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Announcement>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Announcement").append(')') }

  override fun toJson(writer: JsonWriter, value: Announcement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show")
    booleanAdapter.toJson(writer, value.show)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("contents")
    listOfStringAdapter.toJson(writer, value.contents)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Announcement {
    var show: Boolean? = false
    // All bits start set. Bit 0 is show, bit 1 is title, bit 2 is contents and bit 3 is timestamp,
    // and a bit that is still set means the default is used.
    var mask0 = -1
    var title: String? = null
    var contents: List<String>? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contents = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contents",
              "contents", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four bits were cleared, meaning every key was
    // present, so the plain constructor runs and the !! assertions cannot fail.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Announcement(
          show = show!!,
          title = title!!,
          contents = contents!!,
          timestamp = timestamp!!
      )
    }
    val localConstructor: Constructor<Announcement> = this.constructorRef ?:
        Announcement::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON with only show and title leaves mask0 = 0xfffffffc (bits 2 and 3 set), so
    // contents becomes listOf() and timestamp becomes "", and the nulls passed for them are
    // ignored. The final null fills the marker parameter.
    return localConstructor.newInstance(show, title, contents, timestamp, mask0, null)
  }
}
