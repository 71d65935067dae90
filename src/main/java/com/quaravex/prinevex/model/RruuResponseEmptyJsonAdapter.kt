/*
 * Converts RruuResponseEmpty to and from a JSON object with the keys code, msg and data, passing
 * each value to a Moshi adapter that is looked up once at construction. fromJson reads the keys in
 * any order into locals and then builds the object, requiring code and msg; toJson writes all
 * three keys in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class RruuResponseEmptyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RruuResponseEmpty>() {
  /**
   * The indices 0, 1 and 2 returned by selectName match the when branches in fromJson, so
   * reordering these names would route values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "data")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RruuResponseEmpty").append(')') }

  override fun fromJson(reader: JsonReader): RruuResponseEmpty {
    var code: Int? = null
    var msg: String? = null
    var data: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
        // If data is absent or JSON null, it stays null without raising an error.
        2 -> data = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // code and msg are checked only here, so a missing key fails only after the whole object has
    // been consumed.
    return RruuResponseEmpty(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: RruuResponseEmpty?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("data")
    nullableListOfStringAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
