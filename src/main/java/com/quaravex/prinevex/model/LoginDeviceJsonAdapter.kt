/*
 * Converts LoginDevice objects to and from JSON objects with the keys device, loginId and
 * deviceId, passing each value through one String adapter taken from Moshi. While reading, it
 * records in a bit mask which keys appeared. When all three are present it calls the
 * three-argument constructor directly; otherwise it looks up a constructor that also takes the
 * mask and caches it in a field shared across calls. Writing emits the three keys in a fixed
 * order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class LoginDeviceJsonAdapter : JsonAdapter<LoginDevice> {
    /**
     * The indexes 0, 1 and 2 returned by selectName match the when branches in fromJson, so
     * reordering these names would assign values to the wrong properties.
     */
    private val options = JsonReader.Options.of("device", "loginId", "deviceId")

    private val stringAdapter: JsonAdapter<String>

    /**
     * Volatile so that a constructor cached by one thread is visible to other threads; if two
     * threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<LoginDevice>? = null

    constructor(moshi: Moshi) {
        val types = emptySet<Annotation>()
        stringAdapter = moshi.adapter(String::class.java, types, "device")
    }

    override fun toString(): String {
        val sb = StringBuilder(33).apply {
            append("GeneratedJsonAdapter")
            append('(').append("LoginDevice").append(')')
        }
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LoginDevice {
        var device: String? = null
        var loginId: String? = null
        var deviceId: String? = null
        // Each bit is cleared once its property has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    device = stringAdapter.fromJson(reader)
                    // A JSON null under a present key throws instead of falling back to a default.
                    if (device == null) throw Util.unexpectedNull("device", "device", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    loginId = stringAdapter.fromJson(reader)
                    if (loginId == null) throw Util.unexpectedNull("loginId", "loginId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1 and clearing bits 1, 2 and 4 leaves 0xFFFFFFF8 only when all three
        // keys were read; for example, a missing deviceId leaves 0xFFFFFFFC.
        if (mask == 0xFFFFFFF8.toInt()) {
            return LoginDevice(device!!, loginId!!, deviceId!!)
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor.
            val localConstructor = constructorRef ?:
            LoginDevice::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Absent properties are passed as null, and the bits still set in the mask mark which
            // parameters get defaults.
            return localConstructor.newInstance(device, loginId, deviceId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginDevice?) {
        // This adapter rejects null values; nullable values need the nullSafe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value.device)
        writer.name("loginId")
        stringAdapter.toJson(writer, value.loginId)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
