/*
 * Converts UpyunConfiguration to and from a JSON object through Moshi, using one String adapter
 * for all nine properties. Reading matches each key by index, stores its string in a local and
 * clears that property's bit in a mask that starts at -1. If all nine bits are cleared, the
 * primary constructor is called; otherwise a cached reflective constructor takes the mask and
 * applies the defaults. Writing emits every property in declaration order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpyunConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<UpyunConfiguration>() {

    /**
     * The order of these names fixes the index that selectName returns, which the when branches
     * and mask bits (index n clears bit 1 shl n) rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token", "bucket", "contentSecret", "userName", "password",
        "intervalId", "savePath", "host", "savePaths"
    )

    /**
     * All properties are non-null Strings, so one adapter serves them all.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "token")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpyunConfiguration>? = null


    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UpyunConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): UpyunConfiguration {
        @Suppress("DuplicatedCode")
        var token: String? = null
        var bucket: String? = null
        var contentSecret: String? = null
        var userName: String? = null
        var password: String? = null
        var intervalId: String? = null
        var savePath: String? = null
        var host: String? = null
        var savePaths: String?=null

        reader.beginObject()
        // A bit still set after the loop means that key was absent. A key that appears twice keeps
        // its last value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the default, because the
                    // property is non-null.
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    bucket = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bucket", "bucket", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    contentSecret = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentSecret", "contentSecret", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    userName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userName", "userName", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    intervalId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intervalId", "intervalId", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    savePath = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("savePath", "savePath", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    host = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("host", "host", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    savePaths = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("savePaths", "savePaths", reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -512 is -1 with its low nine bits cleared, meaning every key was read, so the !! below
        // cannot fail.
        return if (mask == -512) {
            // Every property was read, so the primary constructor can be used.
            UpyunConfiguration(
                token!!,
                bucket!!, contentSecret!!, userName!!, password!!, intervalId!!, savePath!!, host!!, savePaths!!
            )
        } else {
            // Some properties are missing: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<UpyunConfiguration> = this.constructorRef
                ?: UpyunConfiguration::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Absent properties arrive as null, but their bits are still set, so the constructor
            // uses the empty-string defaults instead. For example, JSON holding only token and
            // host clears bits 0 and 7, so the other seven properties become "".
            localConstructor.newInstance(
                token, bucket, contentSecret,
                userName, password, intervalId, savePath, host,
                savePaths,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpyunConfiguration?) {
        // A null value is refused; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All nine keys are always written, so reading this output back takes the
        // primary-constructor path.
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("bucket")
        stringAdapter.toJson(writer, value_.bucket)
        writer.name("contentSecret")
        stringAdapter.toJson(writer, value_.contentSecret)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("intervalId")
        stringAdapter.toJson(writer, value_.intervalId)
        writer.name("savePath")
        stringAdapter.toJson(writer, value_.savePath)
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("savePaths")
        stringAdapter.toJson(writer, value_.savePaths)
        writer.endObject()
    }
}
