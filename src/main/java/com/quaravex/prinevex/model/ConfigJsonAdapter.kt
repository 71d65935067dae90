/*
 * Converts between a JSON object and a Config by hand, without reflection over fields. fromJson
 * walks the object's names in one pass, stores each known value in a local variable, and rejects
 * nulls for non-nullable properties. A bit mask records which keys were read, so Config can be
 * built either with the plain constructor or with the reflective defaults constructor. That
 * constructor is looked up once and cached in constructorRef. toJson writes all eight properties
 * back in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [Config] with Moshi.
 */
@Suppress(
    "DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "REDUNDANT_PROJECTION", "RedundantVisibilityModifier"
)
/**
 * The delegate adapters are requested once from the given Moshi, when the adapter is built, and
 * are reused on every call.
 */
public class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
    /**
     * selectName returns a key's index in this list, so the order must match the when branches and
     * the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId", "primeGoods",
            "primeNotice", "updatedAt", "createdAt", "announcement", "showPrime", "prePrimeGoods")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "objectId")
    private val listOfGoodsAdapter: JsonAdapter<List<Goods>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Goods::class.java),
            emptySet(), "primeGoods")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "primeNotice")
    private val announcementAdapter: JsonAdapter<Announcement> =
            moshi.adapter(Announcement::class.java, emptySet(), "announcement")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showPrime")

    @Volatile
    private var constructorRef: Constructor<Config>? = null

    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Config").append(')') }

    public override fun fromJson(reader: JsonReader): Config {
        var objectId: String? = null
        var primeGoods: List<Goods>? = null
        var primeNotice: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        var announcement: Announcement? = null
        // The false here does not decide the result. When the key is absent, its mask bit stays
        // set and the constructor's own default is used instead.
        var showPrime: Boolean? = false
        var prePrimeGoods: List<Goods>? = null

          // The mask starts with all bits set. Each property with a default clears its own bit
          // (index 0 to 4, 6 or 7) when its key is read, so a set bit means the property should
          // take its default.
          var mask = -1
          reader.beginObject()
          while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values.
            when (reader.selectName(options)) {
              0 -> {
                  objectId = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffe.toInt()
              }
              1 -> {
                  primeGoods = listOfGoodsAdapter.fromJson(reader)
                  mask = mask and 0xfffffffd.toInt()
                  // A JSON null for a non-nullable property fails at once, with an error that
                  // names the property and the reader's path.
                  primeGoods ?: throw Util.unexpectedNull("primeGoods", "primeGoods", reader)
              }
              2 -> {
                  primeNotice = stringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffb.toInt()
                  primeNotice ?: throw Util.unexpectedNull("primeNotice", "primeNotice", reader)
              }
              3 -> {
                  updatedAt = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffff7.toInt()
              }
              4 -> {
                  createdAt = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xffffffef.toInt()
              }
              5 -> {
                  // No mask bit is cleared here, because announcement has no default. It is
                  // required and is checked after the object ends.
                  announcement = announcementAdapter.fromJson(reader)
                  announcement ?: throw Util.unexpectedNull("announcement", "announcement",
                      reader)
              }
              6 -> {
                  showPrime = booleanAdapter.fromJson(reader)
                  mask = mask and 0xffffffbf.toInt()
                  showPrime ?: throw Util.unexpectedNull("showPrime", "showPrime", reader)

              }
              7 -> {
                  prePrimeGoods = listOfGoodsAdapter.fromJson(reader)
                  mask = mask and 0xffffff7f.toInt()
                  prePrimeGoods ?: throw Util.unexpectedNull("prePrimeGoods", "prePrimeGoods",
                      reader)
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
            }
          }
          reader.endObject()
          // Clearing bits 0 to 4, 6 and 7 of -1 leaves 0xffffff20, where only bit 5 and the high
          // bits are set. So this branch runs only when all seven defaulted keys were present,
          // which makes the !! casts below non-null.
          if (mask == 0xffffff20.toInt()) {
              val announcement_ = announcement
              announcement_ ?: throw Util.unexpectedNull("announcement", "announcement", reader)
              return Config(
                  objectId = objectId,
                  primeGoods = primeGoods!!,
                  primeNotice = primeNotice!!,
                  updatedAt = updatedAt,
                  createdAt = createdAt,
                  announcement = announcement_,
                  showPrime = showPrime!!,
                  prePrimeGoods = prePrimeGoods!!
              )
          } else {
              // This is the Kotlin defaults constructor: the eight properties, then the int mask,
              // then the marker type. If any keys were missing, their set bits select the
              // defaults.
              @Suppress("UNCHECKED_CAST") val localConstructor =
                  this.constructorRef ?: Config::class.java.getDeclaredConstructor(
                      String::class.java,
                      List::class.java,
                      String::class.java,
                      String::class.java,
                      String::class.java,
                      Announcement::class.java,
                      Boolean::class.javaPrimitiveType,
                      List::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
                      ).also { this.constructorRef = it }
              val announcement_ = announcement
              announcement_ ?: throw Util.unexpectedNull("announcement", "announcement", reader)
              // The mask is passed so that missing properties take their defaults, and null fills
              // the marker slot.
              return localConstructor.newInstance(
                  objectId,
                  primeGoods,
                  primeNotice,
                  updatedAt,
                  createdAt,
                  announcement_,
                  showPrime,
                  prePrimeGoods,
                  mask,
                  /* DefaultConstructorMarker */ null
              )
          }
    }

    /**
     * A null Config is refused here, so writing a nullable value needs nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value: Config?) {
          if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          // Every property name is written each time, in the same order as the options list,
          // including the nullable strings.
          writer.beginObject()
          writer.name("objectId")
          nullableStringAdapter.toJson(writer, value.objectId)
          writer.name("primeGoods")
          listOfGoodsAdapter.toJson(writer, value.primeGoods)
          writer.name("primeNotice")
          stringAdapter.toJson(writer, value.primeNotice)
          writer.name("updatedAt")
          nullableStringAdapter.toJson(writer, value.updatedAt)
          writer.name("createdAt")
          nullableStringAdapter.toJson(writer, value.createdAt)
          writer.name("announcement")
          announcementAdapter.toJson(writer, value.announcement)
          writer.name("showPrime")
          booleanAdapter.toJson(writer, value.showPrime)
          writer.name("prePrimeGoods")
          listOfGoodsAdapter.toJson(writer, value.prePrimeGoods)
          writer.endObject()
    }
}
