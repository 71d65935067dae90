/*
 * Converts AnnouncementItem to and from a JSON object with a single "content" key, and passes the
 * string value itself to the String adapter that Moshi supplies.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class AnnouncementItemJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementItem>() {
  /**
   * selectName returns 0 for the key "content" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AnnouncementItem").append(')') }

  override fun toJson(writer: JsonWriter, value: AnnouncementItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AnnouncementItem {
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for content fails here; if the key repeats, the last value read
        // wins.
        0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing content key is only reported after the whole object has been read, because keys
    // may appear in any order.
    return AnnouncementItem(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }
}
