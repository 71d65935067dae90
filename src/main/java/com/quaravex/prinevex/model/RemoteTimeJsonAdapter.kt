/*
 * Converts RemoteTime to and from a JSON object with a "datetime" string and a "timestamp"
 * integer. Reading collects values into nullable locals in any key order and builds RemoteTime
 * after the object ends, so both keys are required; writing emits them in fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class RemoteTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTime>() {
  /**
   * Indices must match fromJson's branches: 0 is datetime, 1 is timestamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("datetime",
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "datetime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timestamp")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("RemoteTime").append(')') }

  override fun toJson(writer: JsonWriter, value: RemoteTime?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datetime")
    stringAdapter.toJson(writer, value.datetime)
    writer.name("timestamp")
    intAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteTime {
    var datetime: String? = null
    var timestamp: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key outside options yields -1, so for example {"tz":1} is skipped.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here; a repeated key keeps its last value.
            datetime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datetime",
                "datetime", reader)
        }
        1 -> {
            timestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                "timestamp", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys fail only here, after the whole object is read.
    return RemoteTime(
        datetime = datetime ?: throw Util.missingProperty("datetime", "datetime", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }
}
