/*
 * Converts AliossConfiguration to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson matches known keys by index against options and records in a bit mask which of the
 * seven properties appeared. It then calls either the primary constructor, when all seven are
 * present, or a defaults constructor found by reflection that fills in the missing ones. That
 * constructor is cached in constructorRef, the only mutable state here. toJson always writes all
 * seven properties in a fixed order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class AliossConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AliossConfiguration>() {
    /**
     * The key order fixes the indices that selectName returns, so it must stay in step with
     * branches 0 to 6 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "region",
            "bucket",
            "accessKeyID",
            "accessKeySecret",
            "host",
            "savePath",
            "savePaths",
        )

    /**
     * One String adapter serves all seven properties, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "region",
        )

    /**
     * Volatile so a constructor stored by one thread is seen by others; two concurrent first calls
     * may each look it up and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<AliossConfiguration>? = null

    override fun fromJson(reader: JsonReader): AliossConfiguration {
        var region: String? = null
        var bucket: String? = null
        var accessKeyID: String? = null
        var accessKeySecret: String? = null
        var host: String? = null
        var savePath: String? = null
        var savePaths: String? = null
        // Starts with all bits set, and each property read clears its own bit, so a low bit left
        // set marks an absent property that takes its default. A repeated key overwrites the
        // earlier value and leaves its bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default.
                    region =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "region",
                            "region",
                            reader,
                        )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    bucket =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bucket",
                            "bucket",
                            reader,
                        )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    accessKeyID =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accessKeyID",
                            "accessKeyID",
                            reader,
                        )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    accessKeySecret =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accessKeySecret",
                            "accessKeySecret",
                            reader,
                        )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    host =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "host",
                            "host",
                            reader,
                        )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    savePath =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "savePath",
                            "savePath",
                            reader,
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    savePaths =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "savePaths",
                            "savePaths",
                            reader,
                        )
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning all seven keys appeared.
        // Example: if only bucket and host were read, bits 0x2 and 0x10 are cleared, mask0 is
        // 0xffffffed, and the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            // Every field was read, so the primary constructor can be called directly
            return AliossConfiguration(
                region = region!!,
                bucket = bucket!!,
                accessKeyID = accessKeyID!!,
                accessKeySecret = accessKeySecret!!,
                host = host!!,
                savePath = savePath!!,
                savePaths = savePaths!!,
            )
        } else {
            val localConstructorRef = this.constructorRef
            val constructor =
                if (localConstructorRef == null) {
                    // Kotlin's synthetic defaults constructor takes the seven values, the mask as
                    // an int and a marker, and uses the declared default for each parameter whose
                    // mask bit is set.
                    val newConstructor =
                        AliossConfiguration::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    this.constructorRef = newConstructor
                    newConstructor
                } else {
                    localConstructorRef
                }
            // Absent properties are passed as null, and their set bits in mask0 make the
            // constructor ignore those nulls; the trailing null fills the marker slot.
            return constructor.newInstance(
                region,
                bucket,
                accessKeyID,
                accessKeySecret,
                host,
                savePath,
                savePaths,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AliossConfiguration?,
    ) {
        // Only non-null values are written; a null has to be handled by wrapping the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, empty strings included, in the same order as options.
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("bucket")
        stringAdapter.toJson(writer, value_.bucket)
        writer.name("accessKeyID")
        stringAdapter.toJson(writer, value_.accessKeyID)
        writer.name("accessKeySecret")
        stringAdapter.toJson(writer, value_.accessKeySecret)
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("savePath")
        stringAdapter.toJson(writer, value_.savePath)
        writer.name("savePaths")
        stringAdapter.toJson(writer, value_.savePaths)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("AliossConfiguration").append(')')
        }
}
