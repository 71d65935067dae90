/*
 * Converts AppConfiguration to and from a JSON object with fifteen named keys, using one shared
 * adapter each for String, Boolean and Int values. Reading matches each key by its index in the
 * options list, stores the value in a local, and clears one bit of an int mask that starts at -1,
 * so the mask records which constructor parameters were supplied. When every key was present, the
 * class is built with a plain constructor call. Otherwise it is built through a defaults
 * constructor found by reflection and cached in a volatile field after the first lookup. Writing
 * emits all fifteen keys in a fixed order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AppConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfiguration>() {
  /**
   * Positions in this list are the indices selectName returns, so its order must stay in step with
   * the when branches in fromJson. Inserting a name here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uploadUrlSpliterator",
      "addedTabsJson", "emptyTabsManual", "navigationBarHeight",
      "isDirectlyUploadAfterSelectPic", "isAutoOpenGallery", "imageUploadPlatform", "linkStyle",
      "imageUploadQuality", "isAutoCopy", "isDiyLink", "linkDiyFileName", "linkDiyMarkdown",
      "linkDiyHtml", "homeOptionalClouds")

  /**
   * One adapter instance serves all String keys. It yields null for a JSON null, which fromJson
   * turns into an exception.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uploadUrlSpliterator")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "emptyTabsManual")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "navigationBarHeight")

  /**
   * Holds the defaults constructor once it has been looked up. It is volatile so a value stored by
   * one thread is seen by others. Two threads racing on the first lookup each store an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AppConfiguration>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AppConfiguration").append(')') }

  /**
   * A JSON null for any known key throws through Util.unexpectedNull rather than falling back to a
   * default, while an absent key leaves that parameter to the class default. A repeated key
   * overwrites the earlier value, and clearing the same bit again changes nothing.
   */
  override fun fromJson(reader: JsonReader): AppConfiguration {
    var uploadUrlSpliterator: String? = null
    var addedTabsJson: String? = null
    var emptyTabsManual: Boolean = false
    var navigationBarHeight: Int = 0
    var isDirectlyUploadAfterSelectPic: Boolean = false
    var isAutoOpenGallery: Boolean = false
    var imageUploadPlatform: String? = null
    var linkStyle: String? = null
    var imageUploadQuality: Int = 0
    var isAutoCopy: Boolean = false
    var isDiyLink: Boolean = false
    var linkDiyFileName: String? = null
    var linkDiyMarkdown: String? = null
    var linkDiyHtml: String? = null
    var homeOptionalClouds: String? = null
    // Every bit starts set. In the defaults constructor, a set bit at parameter position n selects
    // the default for parameter n, so each key found clears the bit at its own parameter's
    // position.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             uploadUrlSpliterator = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("uploadUrlSpliterator", "uploadUrlSpliterator", reader)
             // Clears bit 0, which is this parameter's position in the defaults constructor.
             mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
             addedTabsJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addedTabsJson",
                "addedTabsJson", reader)
             mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
             emptyTabsManual = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("emptyTabsManual", "emptyTabsManual", reader)
             mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
             navigationBarHeight = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("navigationBarHeight", "navigationBarHeight", reader)
             // Clears bit 8, not bit 3. Constructor positions 3 to 7 have no JSON key, so their
             // bits always stay set and those parameters always take their defaults.
             mask0 = mask0 and (0xfffffeff).toInt()
        }
        4 -> {
             isDirectlyUploadAfterSelectPic = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isDirectlyUploadAfterSelectPic", "isDirectlyUploadAfterSelectPic", reader)
             mask0 = mask0 and (0xfffffdff).toInt()
        }
        5 -> {
             isAutoOpenGallery = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isAutoOpenGallery", "isAutoOpenGallery", reader)
             mask0 = mask0 and (0xfffffbff).toInt()
        }
        6 -> {
             imageUploadPlatform = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("imageUploadPlatform", "imageUploadPlatform", reader)
             mask0 = mask0 and (0xffffefff).toInt()
        }
        7 -> {
             linkStyle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkStyle",
                "linkStyle", reader)
             mask0 = mask0 and (0xffffbfff).toInt()
        }
        8 -> {
             imageUploadQuality = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("imageUploadQuality", "imageUploadQuality", reader)
             mask0 = mask0 and (0xfff7ffff).toInt()
        }
        9 -> {
             isAutoCopy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAutoCopy",
                "isAutoCopy", reader)
             mask0 = mask0 and (0xffefffff).toInt()
        }
        10 -> {
             isDiyLink = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDiyLink",
                "isDiyLink", reader)
             mask0 = mask0 and (0xffdfffff).toInt()
        }
        11 -> {
             linkDiyFileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkDiyFileName",
                "linkDiyFileName", reader)
             mask0 = mask0 and (0xffbfffff).toInt()
        }
        12 -> {
             linkDiyMarkdown = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkDiyMarkdown",
                "linkDiyMarkdown", reader)
             mask0 = mask0 and (0xff7fffff).toInt()
        }
        13 -> {
             linkDiyHtml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkDiyHtml",
                "linkDiyHtml", reader)
             mask0 = mask0 and (0xfeffffff).toInt()
        }
        14 -> {
             homeOptionalClouds = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("homeOptionalClouds", "homeOptionalClouds", reader)
             mask0 = mask0 and (0xfdffffff).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array as a whole, so unknown keys with any
          // kind of value are passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all fifteen key bits (0, 1, 2, 8, 9, 10, 12, 14 and 19 to 25) are
    // cleared, meaning every key was read. The !! below cannot fail, because a bit is cleared only
    // after a non-null value has been stored. For example, JSON without linkStyle leaves bit 14
    // set, so the mask differs and the reflective branch runs.
    if (mask0 == (0xfc07a8f8).toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppConfiguration(
          uploadUrlSpliterator = uploadUrlSpliterator!!,
          addedTabsJson = addedTabsJson!!,
          emptyTabsManual = emptyTabsManual,
          navigationBarHeight = navigationBarHeight,
          isDirectlyUploadAfterSelectPic = isDirectlyUploadAfterSelectPic,
          isAutoOpenGallery = isAutoOpenGallery,
          imageUploadPlatform = imageUploadPlatform!!,
          linkStyle = linkStyle!!,
          imageUploadQuality = imageUploadQuality,
          isAutoCopy = isAutoCopy,
          isDiyLink = isDiyLink,
          linkDiyFileName = linkDiyFileName!!,
          linkDiyMarkdown = linkDiyMarkdown!!,
          linkDiyHtml = linkDiyHtml!!,
          homeOptionalClouds = homeOptionalClouds!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (then cache it)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppConfiguration> = this.constructorRef ?:
          AppConfiguration::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is cached only after a successful lookup. getDeclaredConstructor
          // throws if this type list no longer matches the class, so the list and the newInstance
          // arguments must change together with the constructor.
          this.constructorRef = it }
      // Parameters not read from JSON get placeholder values; the mask selects their defaults
      return localConstructor.newInstance(
          uploadUrlSpliterator,
          addedTabsJson,
          emptyTabsManual,
          0, 0, 0, false, 0,
          navigationBarHeight,
          isDirectlyUploadAfterSelectPic,
          isAutoOpenGallery,
          null,
          imageUploadPlatform,
          false,
          linkStyle,
          null, null, null, null,
          imageUploadQuality,
          isAutoCopy,
          isDiyLink,
          linkDiyFileName,
          linkDiyMarkdown,
          linkDiyHtml,
          homeOptionalClouds,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every keyed property unconditionally, including ones fromJson would leave to defaults,
   * so reading the output back yields the same fifteen values. Constructor parameters without a
   * JSON key are never written.
   */
  override fun toJson(writer: JsonWriter, value_: AppConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploadUrlSpliterator")
    stringAdapter.toJson(writer, value_.uploadUrlSpliterator)
    writer.name("addedTabsJson")
    stringAdapter.toJson(writer, value_.addedTabsJson)
    writer.name("emptyTabsManual")
    booleanAdapter.toJson(writer, value_.emptyTabsManual)
    writer.name("navigationBarHeight")
    intAdapter.toJson(writer, value_.navigationBarHeight)
    writer.name("isDirectlyUploadAfterSelectPic")
    booleanAdapter.toJson(writer, value_.isDirectlyUploadAfterSelectPic)
    writer.name("isAutoOpenGallery")
    booleanAdapter.toJson(writer, value_.isAutoOpenGallery)
    writer.name("imageUploadPlatform")
    stringAdapter.toJson(writer, value_.imageUploadPlatform)
    writer.name("linkStyle")
    stringAdapter.toJson(writer, value_.linkStyle)
    writer.name("imageUploadQuality")
    intAdapter.toJson(writer, value_.imageUploadQuality)
    writer.name("isAutoCopy")
    booleanAdapter.toJson(writer, value_.isAutoCopy)
    writer.name("isDiyLink")
    booleanAdapter.toJson(writer, value_.isDiyLink)
    writer.name("linkDiyFileName")
    stringAdapter.toJson(writer, value_.linkDiyFileName)
    writer.name("linkDiyMarkdown")
    stringAdapter.toJson(writer, value_.linkDiyMarkdown)
    writer.name("linkDiyHtml")
    stringAdapter.toJson(writer, value_.linkDiyHtml)
    writer.name("homeOptionalClouds")
    stringAdapter.toJson(writer, value_.homeOptionalClouds)
    writer.endObject()
  }
}
