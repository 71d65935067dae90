/*
 * Converts OnLoginEvent to and from a JSON object whose only field is "user". The IHUser value
 * itself is read and written by the adapter that Moshi supplies for that type.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class OnLoginEventJsonAdapter(moshi: Moshi) : JsonAdapter<OnLoginEvent>() {
  /**
   * For the one listed name, selectName returns 0; for any other name it returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val iHUserAdapter: JsonAdapter<IHUser> = moshi.adapter(IHUser::class.java, emptySet(),
      "user")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OnLoginEvent").append(')') }

  override fun fromJson(reader: JsonReader): OnLoginEvent {
    var user: IHUser? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "user" key whose value is JSON null fails at once.
        0 -> user = iHUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so {"user":{...},"x":1} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "user" key fails only here, after the whole object has been read.
    return OnLoginEvent(
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnLoginEvent?) {
    if (value == null) {
      // Top-level nulls are rejected here, so callers must use nullSafe() to write them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    iHUserAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
