/*
 * Converts RruuConfiguration to and from a JSON object with five keys using Moshi. fromJson
 * accepts the keys in any order and clears one bit of a mask for each key it reads. When all five
 * are present it calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, looks that constructor up once, and caches it in constructorRef.
 * toJson always writes all five keys in a fixed order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("Unused", "unused")
class RruuConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<RruuConfiguration>() {
    /**
     * The order of these names sets the index that selectName returns, so it must match the when
     * branches and their mask bits: 0→1, 1→2, 2→4, 3→8, 4→16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "publicCloudType", "privateCloudType",
            "folder", "isCheckPrivateCloud")

    /**
     * This one adapter handles all four String properties, not just token.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isCheckPrivateCloud")

    /**
     * If two threads race here, each may look up the constructor, but both get an equivalent
     * result, so the later write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<RruuConfiguration>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RruuConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): RruuConfiguration? {
        var token: String? = null
        var publicCloudType: String? = null
        var privateCloudType: String? = null
        var folder: String? = null
        // This false is only a placeholder: if the key is missing, bit 16 stays set and the
        // synthetic constructor uses the property's declared default instead.
        var isCheckPrivateCloud: Boolean? = false
        // One bit per property; a cleared bit means the property was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of falling back to the property's
                // default.
                0 -> { token = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                    "token", "token", reader
                )
                    mask0 = mask0 and 1.inv()
                }
                1 -> { publicCloudType = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                    "publicCloudType", "publicCloudType", reader
                )
                    mask0 = mask0 and 2.inv()
                }
                2 -> { privateCloudType = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                    "privateCloudType", "privateCloudType", reader
                )
                    mask0 = mask0 and 4.inv()
                }
                3 -> { folder = stringAdapter.fromJson(reader) ?: throw Util.missingProperty(
                    "folder", "folder", reader
                )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    isCheckPrivateCloud = booleanAdapter.fromJson(reader)
                            ?: throw Util.missingProperty(
                                    "isCheckPrivateCloud", "isCheckPrivateCloud", reader
                            )

                    mask0 = mask0 and 16.inv()
                }

                -1 -> { reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were present: no defaults needed.
        return if (mask0 == -32) {
            RruuConfiguration(token!!, publicCloudType!!, privateCloudType!!, folder!!,
                    isCheckPrivateCloud!!)
        } else {
            // Example: if only folder is missing, mask0 is -1 with bits 1, 2, 4 and 16 cleared,
            // which is -24. Bit 8 is still set, so the constructor receives null for folder and
            // replaces it with the default; the trailing null fills the marker parameter.
            val localConstructor = constructorRef ?: RruuConfiguration::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                token, publicCloudType, privateCloudType, folder, isCheckPrivateCloud, mask0, null
            )
        }
    }

    /**
     * Because every key is always written, JSON produced here takes the primary-constructor path
     * when it is read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: RruuConfiguration?) {
        (value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )).run {
            writer.beginObject()
            writer.name("token")
            stringAdapter.toJson(writer, this.token)
            writer.name("publicCloudType")
            stringAdapter.toJson(writer, this.publicCloudType)
            writer.name("privateCloudType")
            stringAdapter.toJson(writer, this.privateCloudType)
            writer.name("folder")
            stringAdapter.toJson(writer, this.folder)
            writer.name("isCheckPrivateCloud")
            booleanAdapter.toJson(writer, this.isCheckPrivateCloud)
            writer.endObject()
        }
    }
}
