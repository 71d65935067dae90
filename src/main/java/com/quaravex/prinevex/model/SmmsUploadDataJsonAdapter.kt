/*
 * Converts `SmmsUploadData` to and from a JSON object with Moshi. `fromJson` reads each key into a
 * nullable local, then builds the object once the whole input has been read. `toJson` writes every
 * field back under the same JSON names. Two shared delegate adapters do the value-level work: one
 * for strings and one for ints. All eleven keys are required when reading, and none may be JSON
 * null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class SmmsUploadDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmmsUploadData>() {
  /**
   * `selectName` returns a key's position in this list, or -1 if the key is not in it, and the
   * `when` branches in `fromJson` depend on that order. For example, "file_id" maps to 1 and goes
   * into `fileId`. Reordering these names without renumbering the branches would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("delete",
        "file_id", "filename", "hash", "height", "page", "path", "size", "storename", "url",
        "width")

  /**
   * One String adapter is shared by all seven string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "delete")

  /**
   * One Int adapter, built from the primitive type, is shared by the four numeric fields:
   * `file_id`, `height`, `size` and `width`.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "fileId")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SmmsUploadData").append(')') }

  override fun fromJson(reader: JsonReader): SmmsUploadData {
    reader.beginObject()
    // A null local means the key has not been seen yet, which lets the check after the loop tell
    // which keys were absent.
    var delete: String? = null
    var fileId: Int? = null
    var filename: String? = null
    var hash: String? = null
    var height: Int? = null
    var page: String? = null
    var path: String? = null
    var size: Int? = null
    var storeName: String? = null
    var url: String? = null
    var width: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null throws at once, naming both the Kotlin
        // property and the JSON key. If a key appears twice, the later value overwrites the
        // earlier one.
        0 -> delete = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("delete", "delete", reader)
        1 -> fileId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fileId", "file_id", reader)
        2 -> filename = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("filename", "filename", reader)
        3 -> hash = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hash", "hash", reader)
        4 -> height = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("height", "height", reader)
        5 -> page = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("page", "page", reader)
        6 -> path = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("path", "path", reader)
        7 -> size = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("size", "size", reader)
        8 -> storeName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("storeName", "storename", reader)
        9 -> url = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("url", "url", reader)
        10 -> width = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("width", "width", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the reader would be left mid-entry.
          // This lets unlisted keys, such as an extra status field, pass through without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the eleven keys left unseen throws `missingProperty`, because no field has a default.
    return SmmsUploadData(
        delete = delete ?: throw Util.missingProperty("delete", "delete", reader),
        fileId = fileId ?: throw Util.missingProperty("fileId", "file_id", reader),
        filename = filename ?: throw Util.missingProperty("filename", "filename",
            reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        storeName = storeName ?: throw Util.missingProperty("storeName", "storename",
            reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SmmsUploadData?) {
    // Null is rejected outright, so nullable use needs the `nullSafe` wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as `options`, using the snake-case "file_id" and
    // "storename", so the output reads back through `fromJson`.
    writer.beginObject()
    writer.name("delete")
    stringAdapter.toJson(writer, value.delete)
    writer.name("file_id")
    intAdapter.toJson(writer, value.fileId)
    writer.name("filename")
    stringAdapter.toJson(writer, value.filename)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("page")
    stringAdapter.toJson(writer, value.page)
    writer.name("path")
    stringAdapter.toJson(writer, value.path)
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("storename")
    stringAdapter.toJson(writer, value.storeName)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
