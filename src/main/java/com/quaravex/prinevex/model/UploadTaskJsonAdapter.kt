/*
 * Converts UploadTask objects to and from JSON objects with Moshi, using one shared delegate
 * adapter per value type (String, Boolean, Int, Long). Writing emits all nineteen properties in a
 * fixed order. Reading matches each key by its position in the options table and collects the
 * value into a local. It also records in a bit mask which properties with defaults were seen. Only
 * id and uri are required on read, and a JSON null under any known key is rejected. When every
 * defaulted property was supplied, the primary constructor is called directly; otherwise a
 * reflected defaults-aware constructor is looked up once, cached, and given the mask so absent
 * properties take their declared defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * Generated moshi adapter
 */
class UploadTaskJsonAdapter(moshi: Moshi): JsonAdapter<UploadTask>() {
  
  /**
   * Position in this list is the index selectName returns, so the when branches 0 to 18 and the
   * mask bits all depend on this exact order; inserting or reordering a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cloudId", "bulkId", "id", "pureName", "mimeType", "uri", "path", "isSuccess", "state", "percent", "url", "platform", "msg", "sha", "savePath", "quality", "size", "time", "alia")
  
  /**
   * The same String adapter serves all fourteen string properties, not only cloudId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cloudId")
  
  /**
   * Requested for the primitive boolean type, so isSuccess is read and written as a JSON boolean.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isSuccess")
  
  /**
   * Shared by percent, quality and size.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "percent")
  
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "time")
  
  @Volatile
  private var constructorRef: Constructor<UploadTask>? = null
  
  override fun toString(): String {
    // The 32 only presets the builder's capacity.
    return buildString(32) {
        append("GeneratedJsonAdapter(").append("UploadTask").append(')')
      }
  }
  
  override fun toJson(writer: JsonWriter, value_: UploadTask?) {
    // Wrapping the adapter with nullSafe handles null before this point is reached; here a null
    // argument throws a NullPointerException carrying this message.
    var value_ = Objects.requireNonNull<UploadTask>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Every property is written on each call even if it equals its default, so output from here
    // always carries all 19 keys and reads back through the primary-constructor branch.
    writer.beginObject()
    writer.name("cloudId")
    stringAdapter.toJson(writer, value_.cloudId)
    writer.name("bulkId")
    stringAdapter.toJson(writer, value_.bulkId)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("pureName")
    stringAdapter.toJson(writer, value_.pureName)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("isSuccess")
    booleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("percent")
    intAdapter.toJson(writer, value_.percent)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("sha")
    stringAdapter.toJson(writer, value_.sha)
    writer.name("savePath")
    stringAdapter.toJson(writer, value_.savePath)
    writer.name("quality")
    intAdapter.toJson(writer, value_.quality)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("alia")
    stringAdapter.toJson(writer, value_.alia)
    writer.endObject()
  }
  
  override fun fromJson(reader: JsonReader): UploadTask {
    // Primitive properties start with placeholder values rather than null because the defaults
    // constructor takes primitive parameters; while a property's mask bit stays set, that
    // constructor uses the declared default instead of the placeholder.
    var isSuccess_value: Boolean? = false
    var percent_value: Int? = 0
    var quality_value: Int? = 0
    var size_value: Int? = 0
    var time_value: Long? = 0
    reader.beginObject()
    // Strings start as null, and for absent defaulted properties that null is what reaches the
    // reflective call, where the set mask bit makes the default replace it.
    var cloudId_value: String? = null
    var bulkId_value: String? = null
    var id_value: String? = null
    var pureName_value: String? = null
    var mimeType_value: String? = null
    var uri_value: String? = null
    var path_value: String? = null
    var state_value: String? = null
    var url_value: String? = null
    var platform_value: String? = null
    var msg_value: String? = null
    var sha_value: String? = null
    var savePath_value: String? = null
    var alia_value: String? = null
    // Each cleared bit marks a property with a default that was read from the JSON.
    var mask0 = -1
    // A key that appears twice is read twice; the later value wins and its bit is simply cleared
    // again.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // cloudId_value
          cloudId_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cloudId",
              "cloudId", reader)
          // Bit n belongs to the property at option index n, so clearing bit 0 (0xfffffffe) marks
          // cloudId as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // bulkId_value
          bulkId_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bulkId", "bulkId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // id has no default, so no bit is cleared; its presence is checked after the loop through
        // its null local and missingProperty.
        2 -> {
          // id_value
          id_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        3 -> {
          // pureName_value
          pureName_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pureName",
              "pureName", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // mimeType_value
          mimeType_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
              "mimeType", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // Like id, uri clears no bit, leaving bit 5 set.
        5 -> {
          // uri_value
          uri_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        }
        6 -> {
          // path_value
          path_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        // The nullable Boolean local lets a JSON null be caught here before the later cast to
        // Boolean.
        7 -> {
          // isSuccess_value
          isSuccess_value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
              "isSuccess", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // state_value
          state_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // percent_value
          percent_value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent", "percent",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // url_value
          url_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // platform_value
          platform_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // msg_value
          msg_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // sha_value
          sha_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sha", "sha", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // savePath_value
          savePath_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savePath",
              "savePath", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // quality_value
          quality_value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality", "quality",
              reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // size_value
          size_value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // time_value
          time_value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // alia_value
          alia_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alia", "alia",
              reader)
          // Bit 18 is the highest bit used; bits 19 to 31 are never cleared and stay set in the
          // expected mask.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, leaving the
          // reader at the next name.
          reader.skipValue()
        }
      }
    }
    // Throws unless the reader is at the object's end, which the loop ensures once hasNext returns
    // false.
    reader.endObject()
    // All defaulted properties were present: call the primary constructor directly.
    return if (mask0 == 0xfff80024.toInt()) {
      // The target 0xfff80024 is -1 with bits 0 to 18 cleared except bit 2 (id) and bit 5 (uri).
      // JSON holding every key matches it. JSON missing only "msg" leaves bit 12 (0x1000) set,
      // giving 0xfff81024, and goes to the reflective branch. The casts below hold because a
      // matching mask means each defaulted local was assigned a non-null value.
      @Suppress("UNCHECKED_CAST")
      UploadTask(
        cloudId = cloudId_value as String,
        bulkId = bulkId_value as String,
        id = id_value ?: throw Util.missingProperty("id", "id", reader),
        pureName = pureName_value as String,
        mimeType = mimeType_value as String,
        uri = uri_value ?: throw Util.missingProperty("uri", "uri", reader),
        path = path_value as String,
        isSuccess = isSuccess_value as Boolean,
        state = state_value as String,
        percent = percent_value as Int,
        url = url_value as String,
        platform = platform_value as String,
        msg = msg_value as String,
        sha = sha_value as String,
        savePath = savePath_value as String,
        quality = quality_value as Int,
        size = size_value as Int,
        time = time_value as Long,
        alia = alia_value as String
      )
    } else {
      // The parameter types list the 19 properties in declaration order, then an Int mask and the
      // marker class. This is the signature Kotlin generates for a constructor with default
      // arguments. If it stops matching, getDeclaredConstructor throws NoSuchMethodException on
      // the first partial read.
      val localConstructor: Constructor<UploadTask> = this.constructorRef ?:
          UploadTask::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the looked-up constructor so later partial reads skip reflection.
          this.constructorRef = it
          }
      // id and uri are checked again here, so a missing required key fails with missingProperty
      // before construction; mask0 tells the constructor which arguments to replace with defaults,
      // and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          cloudId_value,
          bulkId_value,
          id_value ?: throw Util.missingProperty("id", "id", reader),
          pureName_value,
          mimeType_value,
          uri_value ?: throw Util.missingProperty("uri", "uri", reader),
          path_value,
          isSuccess_value,
          state_value,
          percent_value,
          url_value,
          platform_value,
          msg_value,
          sha_value,
          savePath_value,
          quality_value,
          size_value,
          time_value,
          alia_value,
          mask0,
          null
      )
    }
  }
}
