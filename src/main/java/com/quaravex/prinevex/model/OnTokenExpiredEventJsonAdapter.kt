/*
 * Converts OnTokenExpiredEvent to and from an empty JSON object; fromJson tolerates any keys,
 * while toJson throws on a null value unless the adapter is wrapped with nullSafe().
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

/**
 * JSON adapter for [OnTokenExpiredEvent].
 */
public class OnTokenExpiredEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<OnTokenExpiredEvent>() {

  /**
   * With no names to match, selectName yields -1, so every member is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OnTokenExpiredEvent").append(')')
  }

  override fun toJson(writer: JsonWriter, value_: OnTokenExpiredEvent?) {
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
      writer.endObject()
  }


  override fun fromJson(reader: JsonReader): OnTokenExpiredEvent {
      reader.beginObject()
      while (reader.hasNext()) { when (reader.selectName(options)) {
          -1 -> { reader.skipName(); reader.skipValue() }
      } }
      reader.endObject()
      // Built only after endObject, so a malformed or unclosed object throws before an instance
      // exists.
      return OnTokenExpiredEvent(
      )
  }

}
