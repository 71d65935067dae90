/*
 * Converts UCloudConfiguration objects to and from JSON objects with Moshi, using nine named
 * properties holding strings and one boolean. fromJson reads the object once and stores each known
 * property in a local. It clears one mask bit per property read and skips names it does not know.
 * It then calls the constructor directly or, when something was missing, a reflected defaults
 * constructor that receives the mask. toJson writes the same nine names in a fixed order. The
 * reflected constructor is looked up lazily and cached in one volatile field shared by all calls.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UCloudConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UCloudConfiguration>() {

    /**
     * Caches the reflected defaults constructor after its first lookup; volatile so a stored value
     * is visible to other threads, while concurrent first calls may each perform the lookup before
     * one is kept.
     */
    @Volatile
    private var constructorRef: Constructor<UCloudConfiguration>? = null

    /**
     * selectName returns a name's position in this list, so this order must match the when
     * branches in fromJson; reordering it would route values into the wrong locals and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ucloudPublicKey",
            "ucloudPrivateKey",
            "ucloudHost",
            "ucloudCustomHost",
            "ucloudIsCheck",
            "ucloudId",
            "ucloudAlia",
            "ucloudSavePath",
            "ucloudSavePaths")

    /**
     * One String adapter serves all eight string properties; the last argument names only the
     * first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "ucloudPublicKey")

    /**
     * Uses the primitive boolean type, so ucloudIsCheck is read and written as a plain JSON
     * boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "ucloudIsCheck")

    /**
     * Yields "GeneratedJsonAdapter(UCloudConfiguration)"; 41 is only the initial buffer capacity.
     */
    @Suppress("DEPRECATION")
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UCloudConfiguration")
        append(')')
    }

    @Suppress("DEPRECATION_ERROR")
    override fun fromJson(reader: JsonReader): UCloudConfiguration {
        // Starts as false rather than null because the reflective call below must not receive null
        // for the primitive boolean parameter; while bit 0x20 stays set, the constructor applies
        // its own default instead of this value.
        var ucloudIsCheck: Boolean? = false
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was read and so needs no default
        var mask0 = -1
        // These stay null when a property is absent; a null paired with a still-set mask bit tells
        // the defaults constructor to supply that parameter.
        var ucloudPublicKey: String? = null
        var ucloudPrivateKey: String? = null
        var ucloudHost: String? = null
        var ucloudCustomHost: String? = null
        var ucloudId: String? = null
        var ucloudAlia: String? = null
        var ucloudSavePath: String? = null
        var ucloudSavePaths: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ucloudPublicKey = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with the exception from
                    // Util.unexpectedNull instead of falling back to a default; every branch below
                    // does the same.
                    if (ucloudPublicKey == null) {
                        throw Util.unexpectedNull("ucloudPublicKey", "ucloudPublicKey",
                                reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    ucloudPrivateKey = stringAdapter.fromJson(reader)
                    if (ucloudPrivateKey == null) {
                        throw Util.unexpectedNull("ucloudPrivateKey",
                                "ucloudPrivateKey", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    ucloudHost = stringAdapter.fromJson(reader)
                    if (ucloudHost == null) {
                        throw Util.unexpectedNull("ucloudHost", "ucloudHost", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    ucloudCustomHost = stringAdapter.fromJson(reader)
                    if (ucloudCustomHost == null) {
                        throw Util.unexpectedNull("ucloudCustomHost", "ucloudCustomHost",
                                reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    ucloudIsCheck = booleanAdapter.fromJson(reader)
                    if (ucloudIsCheck == null) {
                        throw Util.unexpectedNull("ucloudIsCheck", "ucloudIsCheck", reader)
                    }
                    // The mask uses bit 0x20 here, not 0x10, because bits follow constructor
                    // parameter positions and position 4 (0x10) is the Long parameter, which has
                    // no JSON name.
                    mask0 = mask0 and 0x20.inv()
                }
                5 -> {
                    ucloudId = stringAdapter.fromJson(reader)
                    if (ucloudId == null) {
                        throw Util.unexpectedNull("ucloudId", "ucloudId", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                6 -> {
                    ucloudAlia = stringAdapter.fromJson(reader)
                    if (ucloudAlia == null) {
                        throw Util.unexpectedNull("ucloudAlia", "ucloudAlia", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                7 -> {
                    ucloudSavePath = stringAdapter.fromJson(reader)
                    if (ucloudSavePath == null) {
                        throw Util.unexpectedNull("ucloudSavePath", "ucloudSavePath",
                                reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                8 -> {
                    ucloudSavePaths = stringAdapter.fromJson(reader)
                    if (ucloudSavePaths == null) {
                        throw Util.unexpectedNull("ucloudSavePaths", "ucloudSavePaths",
                                reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes an entire nested object or array, so unknown structured
                    // values do not throw the reader out of step.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Worked example: clearing 0x1, 0x2, 0x4, 0x8, 0x20, 0x40, 0x80, 0x100 and 0x200 (sum
        // 1007) from -1 gives -1 - 1007 = -1008, so this matches only when all nine were read;
        // 0x10 always remains set.
        if (mask0 == -1008) {
            // Every JSON property was present, so only the non-JSON parameter keeps its default
            return UCloudConfiguration(
                    ucloudPublicKey = ucloudPublicKey as String,
                    ucloudPrivateKey = ucloudPrivateKey as String,
                    ucloudHost = ucloudHost as String,
                    ucloudCustomHost = ucloudCustomHost as String,
                    ucloudIsCheck = ucloudIsCheck as Boolean,
                    ucloudId = ucloudId as String,
                    ucloudAlia = ucloudAlia as String,
                    ucloudSavePath = ucloudSavePath as String,
                    ucloudSavePaths = ucloudSavePaths as String
                    )
        }
        // Some properties were missing: use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<UCloudConfiguration> = this.constructorRef
                ?: UCloudConfiguration::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passes 0L for the Long parameter, which the constructor replaces with its default
        // because bit 0x10 is set, then the mask and a null marker; each still-set bit likewise
        // makes its null or false argument be ignored.
        return localConstructor.newInstance(ucloudPublicKey, ucloudPrivateKey, ucloudHost,
                ucloudCustomHost, 0L, ucloudIsCheck, ucloudId, ucloudAlia, ucloudSavePath,
                ucloudSavePaths, mask0, null)
    }

    /**
     * Writes the nine properties in options order; the Long constructor value has no name here, so
     * it is never written and comes back from its default when the JSON is read again.
     */
    override fun toJson(writer: JsonWriter, value: UCloudConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ucloudPublicKey")
        stringAdapter.toJson(writer, value.ucloudPublicKey)
        writer.name("ucloudPrivateKey")
        stringAdapter.toJson(writer, value.ucloudPrivateKey)
        writer.name("ucloudHost")
        stringAdapter.toJson(writer, value.ucloudHost)
        writer.name("ucloudCustomHost")
        stringAdapter.toJson(writer, value.ucloudCustomHost)
        writer.name("ucloudIsCheck")
        booleanAdapter.toJson(writer, value.ucloudIsCheck)
        writer.name("ucloudId")
        stringAdapter.toJson(writer, value.ucloudId)
        writer.name("ucloudAlia")
        stringAdapter.toJson(writer, value.ucloudAlia)
        writer.name("ucloudSavePath")
        stringAdapter.toJson(writer, value.ucloudSavePath)
        writer.name("ucloudSavePaths")
        stringAdapter.toJson(writer, value.ucloudSavePaths)
        writer.endObject()
    }
}
