/*
 * Converts DiyCloudConfiguration objects to and from JSON with Moshi, using eleven named fields.
 * fromJson matches each field name to its index in the options table, stores the value and clears
 * one bit in a mask. When the object ends, the mask decides the path: if every bit is cleared it
 * calls the primary constructor directly, otherwise it calls a reflected constructor that fills in
 * class defaults for the fields that were absent. That constructor is looked up once and cached in
 * a volatile field shared by all calls. toJson writes all eleven fields in the same order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class DiyCloudConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<DiyCloudConfiguration>() {

    /**
     * The order of these names is load-bearing: selectName returns the index into this list, and
     * the branch for index i clears bit 1 shl i. For example, "host" is index 4 and clears bit 16.
     */
    private val options: JsonReader.Options= JsonReader.Options.of( "createTime", "isCheck", "method", "mediaType",
        "host", "imageField", "extras", "headers", "responseImg", "alia", "id")

    /**
     * One adapter per value type; stringAdapter below serves all nine string fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCheck")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "method")

    override fun toString(): String = "GeneratedJsonAdapter("+"DiyCloudConfiguration"+")"

    override fun fromJson(reader: JsonReader): DiyCloudConfiguration {
        // The 0L and false here only fill primitive slots for the defaults constructor. When a
        // field's bit is still set, Kotlin's defaults constructor ignores the passed value and
        // computes the class default instead.
        var createTime: Long? = 0L
        var isCheck: Boolean? = false
        var method: String? = null
        var mediaType: String? = null
        var host: String? = null
        var imageField: String? = null
        var extras: String? = null
        var headers: String? = null
        var responseImg: String? = null
        var alia: String? = null
        var id: String? = null

        // Starts with all bits set, meaning every property is missing. Each property found clears
        // its own bit, and a duplicate key just overwrites the value with its bit already cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to a default, so a null
                    // value and an absent key are handled differently.
                    createTime = longAdapter.fromJson(reader) ?: throw Util.missingProperty("createTime",
                        "createTime", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    isCheck = booleanAdapter.fromJson(reader) ?: throw Util.missingProperty("isCheck",
                        "isCheck", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    method = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("method",
                        "method", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    mediaType = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("mediaType",
                        "mediaType", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    host = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("host",
                        "host", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    imageField = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("imageField",
                        "imageField", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    extras = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("extras",
                        "extras", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    headers = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("headers",
                        "headers", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    responseImg = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("responseImg",
                        "responseImg", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    alia = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("alia",
                        "alia", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.missingProperty("id",
                        "id", reader)
                    mask0 = mask0 and 1024.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the options table are consumed and ignored, so extra fields
                    // never cause a failure.
                    reader.skipValue()
                }
            }
        }
        // This fails if the reader is not at the end of the object. That cannot happen after
        // hasNext returns false, because every branch consumes its value.
        reader.endObject()

        // All eleven properties were present in the JSON.
        if (mask0 == -2048) {
            // The value -2048 is -1 with its low eleven bits cleared (2047 = 0b11111111111),
            // meaning every property was read. The !! calls therefore cannot fail on this path.
            return DiyCloudConfiguration(
                createTime = createTime!!,
                isCheck = isCheck!!,
                method = method!!,
                mediaType = mediaType!!,
                host = host!!,
                imageField = imageField!!,
                extras = extras!!,
                headers = headers!!,
                responseImg = responseImg!!,
                alia = alia!!,
                id = id!!
            )
        } else {
            // Some properties are missing: use the synthetic defaults constructor.
            val localConstructor: Constructor<DiyCloudConfiguration> = this.constructorRef
                ?: DiyCloudConfiguration::class.java.getDeclaredConstructor(
                    Long::class.java, Boolean::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. For
            // example, if only "id" is absent, bit 1024 stays set and the mask is -1024. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                createTime, isCheck, method, mediaType, host, imageField, extras, headers,
                responseImg, alia, id, mask0, null
            )
        }
    }
    /**
     * If two threads race to fill this cache, each may look up the constructor itself, but both
     * get an equivalent constructor. Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DiyCloudConfiguration>? = null

    override fun toJson(writer: JsonWriter, value: DiyCloudConfiguration?) {
        // Null values are rejected here. Writing nullable values requires wrapping this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, even when it equals its default. The output therefore
        // takes the direct constructor path when it is read back by fromJson.
        writer.beginObject()
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.name("isCheck")
        booleanAdapter.toJson(writer, value.isCheck)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("mediaType")
        stringAdapter.toJson(writer, value.mediaType)
        writer.name("host")
        stringAdapter.toJson(writer, value.host)
        writer.name("imageField")
        stringAdapter.toJson(writer, value.imageField)
        writer.name("extras")
        stringAdapter.toJson(writer, value.extras)
        writer.name("headers")
        stringAdapter.toJson(writer, value.headers)
        writer.name("responseImg")
        stringAdapter.toJson(writer, value.responseImg)
        writer.name("alia")
        stringAdapter.toJson(writer, value.alia)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
