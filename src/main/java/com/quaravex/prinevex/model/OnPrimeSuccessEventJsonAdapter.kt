/*
 * Maps an event that carries no properties to and from JSON: writing always emits an empty object,
 * and reading accepts any object by discarding each member before building a new instance.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

/**
 * JSON adapter for [OnPrimeSuccessEvent].
 */
public class OnPrimeSuccessEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<OnPrimeSuccessEvent>() {

  /**
   * Empty, so selectName returns -1 for every key and all members fall to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OnPrimeSuccessEvent").append(')')
  }

  override fun toJson(writer: JsonWriter, value_: OnPrimeSuccessEvent?) {
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
      writer.endObject()
  }


  override fun fromJson(reader: JsonReader): OnPrimeSuccessEvent {
      reader.beginObject()
      while (reader.hasNext()) { when (reader.selectName(options)) {
          -1 -> { reader.skipName(); reader.skipValue() }
      } }
      reader.endObject()
      return OnPrimeSuccessEvent(
      )
  }

}
