/*
 * Converts BmobErrorBody to and from a JSON object, handing each field to an Int or String adapter
 * taken from the supplied Moshi instance. Reading accepts the two keys in any order and builds the
 * object only after the closing brace. Writing always emits code first, then error.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("NAME_SHADOWING", "unused")
class BmobErrorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BmobErrorBody>() {
  /**
   * selectName returns an index into this list, so 0 means code and 1 means error; reordering it
   * would swap the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "error")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BmobErrorBody").append(')') }

  public override fun fromJson(reader: JsonReader): BmobErrorBody {
    var code: Int? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws at once, and a repeated key overwrites the
        // earlier value.
        0 -> code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
        1 -> error = stringAdapter.fromJson(reader) ?: throw unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so a missing field throws here, after the whole object
    // has been consumed.
    return BmobErrorBody(
        code = code ?: throw missingProperty("code", "code", reader),
        error = error ?: throw missingProperty("error", "error", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BmobErrorBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
