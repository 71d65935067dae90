/*
 * Converts UfileListModel objects to and from JSON objects with Moshi. The constructor takes one
 * child adapter per value type from the given Moshi: one each for the CommonPrefixe list, the
 * Content list and the boolean, and one shared by every string key. toJson writes all eight keys
 * in a fixed order. fromJson gathers keys in any order into locals, then builds the model in a
 * single constructor call.
 */
package com.quaravex.prinevex.model

import com.quaravex.prinevex.model.UfileListModel.CommonPrefixe
import com.quaravex.prinevex.model.UfileListModel.Content
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType

class UfileListModelJsonAdapter(moshi: Moshi) : JsonAdapter<UfileListModel>() {
  /**
   * The order must match the indices 0 to 7 in fromJson's when, because selectName returns a
   * matched name's position or -1; reordering only one side would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CommonPrefixes", "Contents",
      "Delimiter", "IsTruncated", "MaxKeys", "Name", "NextMarker", "Prefix")

  private val nullableListOfCommonPrefixeAdapter: JsonAdapter<List<CommonPrefixe>?> =
      moshi.adapter(newParameterizedType(List::class.java, CommonPrefixe::class.java), emptySet(),
      "CommonPrefixes")

  private val nullableListOfContentAdapter: JsonAdapter<List<Content>?> =
      moshi.adapter(newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "Contents")

  /**
   * This one adapter serves all five string fields: Delimiter, MaxKeys, Name, NextMarker and
   * Prefix.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "Delimiter")

  /**
   * The boxed Boolean type lets a JSON null map to null instead of being rejected as a primitive
   * would be.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "IsTruncated")

  override fun toString(): String {
    return "GeneratedJsonAdapter(UfileListModel)"
  }

  override fun toJson(writer: JsonWriter, value: UfileListModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight names are always written; whether null values appear depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("CommonPrefixes")
    nullableListOfCommonPrefixeAdapter.toJson(writer, value.commonPrefixes)
    writer.name("Contents")
    nullableListOfContentAdapter.toJson(writer, value.contents)
    writer.name("Delimiter")
    nullableStringAdapter.toJson(writer, value.delimiter)
    writer.name("IsTruncated")
    nullableBooleanAdapter.toJson(writer, value.isTruncated)
    writer.name("MaxKeys")
    nullableStringAdapter.toJson(writer, value.maxKeys)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("NextMarker")
    nullableStringAdapter.toJson(writer, value.nextMarker)
    writer.name("Prefix")
    nullableStringAdapter.toJson(writer, value.prefix)
    writer.endObject()
  }

  /**
   * Keys absent from the input leave their field null, and a repeated key keeps its last value.
   * For example, {"Name":"b","Foo":1} yields name "b", skips Foo through the -1 branch and leaves
   * every other field null.
   */
  override fun fromJson(reader: JsonReader): UfileListModel {
    var commonPrefixes: List<CommonPrefixe>? = null
    var contents: List<Content>? = null
    var delimiter: String? = null
    var isTruncated: Boolean? = null
    var maxKeys: String? = null
    var name: String? = null
    var nextMarker: String? = null
    var prefix: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> commonPrefixes = nullableListOfCommonPrefixeAdapter.fromJson(reader)
        1 -> contents = nullableListOfContentAdapter.fromJson(reader)
        2 -> delimiter = nullableStringAdapter.fromJson(reader)
        3 -> isTruncated = nullableBooleanAdapter.fromJson(reader)
        4 -> maxKeys = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> nextMarker = nullableStringAdapter.fromJson(reader)
        7 -> prefix = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so the reader is left after this object for any enclosing
    // value.
    reader.endObject()
    return UfileListModel(
        commonPrefixes = commonPrefixes,
        contents = contents,
        delimiter = delimiter,
        isTruncated = isTruncated,
        maxKeys = maxKeys,
        name = name,
        nextMarker = nextMarker,
        prefix = prefix
    )
  }
}
