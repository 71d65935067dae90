/*
 * Converts CheckTokenResponse to and from a JSON object with a single "msg" string field, handing
 * the string itself to an adapter obtained from Moshi.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class CheckTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckTokenResponse>() {
  /**
   * selectName matches against this list, giving 0 for "msg" and -1 for any other name.
   */
  private val options = JsonReader.Options.of("msg")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("CheckTokenResponse").append(')').toString()

  override fun toJson(writer: JsonWriter, value: CheckTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): CheckTokenResponse {
    var msg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once rather than being stored.
        0 -> msg = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("msg", "msg", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If msg never appeared, a missing-property error is thrown; if msg appears twice, the last
    // value wins.
    return CheckTokenResponse(
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader)
    )
  }
}
