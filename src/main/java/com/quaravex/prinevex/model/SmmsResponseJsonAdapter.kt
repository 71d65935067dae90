/*
 * Converts SmmsResponse objects to and from JSON objects through Moshi, with one child adapter per
 * field type. The generic data field uses the adapter resolved from the single type argument.
 * fromJson matches each name against a fixed Options table and records in a bit mask which fields
 * appeared. It then builds the object either through the primary constructor or, when a field was
 * absent, through a reflected defaults constructor cached in constructorRef. toJson writes every
 * field under the same JSON names in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * [JsonAdapter] for [SmmsResponse].
 */
class SmmsResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<SmmsResponse<T>>() {
  /**
   * types holds the resolved type arguments of SmmsResponse; exactly one is needed because
   * types[0] feeds the data adapter below.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
        "but received ${types.size}"
    }
  }

  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering
   * these names would send values to the wrong fields.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("RequestId", "TotalPages", "CurrentPage", "code", "data", "message",
        "success", "error")


  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPages")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
      moshi.adapter(types[0], emptySet(), "bodyData")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * Filled on first use; Volatile makes the stored reference visible to other threads, and a race
   * only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SmmsResponse<T>>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SmmsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SmmsResponse<T> {
    var requestId: String? = null
    var totalPages: Int? = null
    var currentPage: Int? = null
    var code: String? = null
    var bodyData: T? = null
    var message: String? = null
    var success: Boolean? = false
    var error: String? = null
    // Starts with every bit set; each field read clears its own bit (RequestId 1, TotalPages 2,
    // CurrentPage 4, code 8, message 0x20, success 0x40, error 0x80), while bit 0x10 for data is
    // never cleared here.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestId = stringAdapter.fromJson(reader)
          // A JSON null for a non-null field fails at once, naming both the property and its JSON
          // key.
          if (requestId == null) {
            throw Util.unexpectedNull("requestId", "RequestId", reader)
          } else {
            mask = mask and (1.inv())
          }
        }
        1 -> {
          // Null is accepted here and still marks the field as present.
          totalPages = nullableIntAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          currentPage = nullableIntAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          code = stringAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          } else {
            mask = mask and (8.inv())
          }
        }
        4 -> {
          bodyData = nullableTNullableAnyAdapter.fromJson(reader)
        }
        5 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          } else {
            mask = mask and (0x20.inv())
          }
        }
        6 -> {
          success = booleanAdapter.fromJson(reader)
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          } else {
            mask = mask and (0x40.inv())
          }
        }
        7 -> {
          error = stringAdapter.fromJson(reader)
          if (error == null) {
            throw Util.unexpectedNull("error", "error", reader)
          } else {
            mask = mask and (0x80.inv())
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all seven tracked fields were seen: clearing bits 0x01 through 0x80 except
    // 0x10 from -1 leaves 0xffffff10, so the non-null assertions below cannot fail.
    if (mask == 0xffffff10.toInt()) {
      return SmmsResponse(
        requestId!!,
        totalPages,
        currentPage,
        code!!,
        bodyData as T,
        message!!,
        success!!,
        error!!
      )
    }
    // Otherwise find the Kotlin defaults constructor, which takes the mask and a marker after the
    // real parameters and applies declared defaults for parameters whose bits are still set.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SmmsResponse<T>> = this.constructorRef ?:
        (SmmsResponse::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        Any::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        as Constructor<SmmsResponse<T>>).also {
          this.constructorRef = it
        }
    // For example, a missing TotalPages leaves mask 0xffffff12, and bit 2 tells the constructor to
    // use the default for totalPages.
    return localConstructor.newInstance(
        requestId,
        totalPages,
        currentPage,
        code,
        bodyData,
        message,
        success,
        error,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: SmmsResponse<T>?) {
    // A null value is rejected rather than written as JSON null; wrapping this adapter with
    // nullSafe handles null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RequestId")
    stringAdapter.toJson(writer, value.requestId)

    writer.name("TotalPages")
    nullableIntAdapter.toJson(writer, value.totalPages)

    writer.name("CurrentPage")
    nullableIntAdapter.toJson(writer, value.currentPage)

    writer.name("code")
    stringAdapter.toJson(writer, value.code)

    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.bodyData)

    writer.name("message")
    stringAdapter.toJson(writer, value.message)

    writer.name("success")
    booleanAdapter.toJson(writer, value.success)

    writer.name("error")
    stringAdapter.toJson(writer, value.error)

    writer.endObject()
  }
}
