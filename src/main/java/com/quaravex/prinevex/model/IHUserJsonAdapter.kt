/*
 * Converts IHUser objects to and from JSON objects with Moshi, handing each property to a String,
 * Boolean or List<LoginDevice> adapter that is obtained once from the Moshi instance. toJson
 * writes all nine keys in a fixed order. fromJson accepts the keys in any order and records which
 * ones appeared in a bitmask. When every key is present it calls the IHUser constructor directly;
 * otherwise it uses a defaults constructor found by reflection and cached in constructorRef for
 * later reads.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class IHUserJsonAdapter(moshi: Moshi) : JsonAdapter<IHUser>() {
    /**
     * selectName returns the index of a name in this list, so the when branches in fromJson depend
     * on this order; reordering the names without renumbering the branches would store values in
     * the wrong properties.
     */
    private val options = JsonReader.Options.of(
        "username",
        "email",
        "loginDevices",
        "primeActive",
        "objectId",
        "emailVerified",
        "createdAt",
        "updatedAt",
        "sessionToken"
    )

    /**
     * This one String adapter is reused for all seven string properties, for both reading and
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
    private val listOfLoginDeviceAdapter = moshi.adapter<List<LoginDevice>>(
        Types.newParameterizedType(List::class.java, LoginDevice::class.java),
        emptySet(), "loginDevices"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(), "emailVerified"
    )

    /**
     * Caches the defaults constructor after the first read that lacks a key; it is volatile so
     * other threads see the stored value, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IHUser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IHUser)"

    override fun toJson(writer: JsonWriter, value: IHUser?) {
        // A null value throws instead of being written as JSON null; a caller that needs null
        // output must wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("loginDevices")
        listOfLoginDeviceAdapter.toJson(writer, value.loginDevices)
        writer.name("primeActive")
        stringAdapter.toJson(writer, value.primeActive)
        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)
        writer.name("emailVerified")
        booleanAdapter.toJson(writer, value.emailVerified)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("sessionToken")
        stringAdapter.toJson(writer, value.sessionToken)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): IHUser? {
        var username: String? = null
        var email: String? = null
        var loginDevices: List<LoginDevice>? = null
        var primeActive: String? = null
        var objectId: String? = null
        var emailVerified: Boolean? = false
        var createdAt: String? = null
        var updatedAt: String? = null
        var sessionToken: String? = null
        // Every bit starts set, and each key read clears the bit at its parameter position in the
        // defaults constructor (username 1, email 4, loginDevices 64, up to sessionToken 4096).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is not treated as a missing key: it throws the
                    // exception built by Util.unexpectedNull from the property name, the JSON name
                    // and the reader.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "username", "username", reader
                    )
                    // If a key appears twice, the later value overwrites the earlier one, and
                    // clearing the same bit again changes nothing.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "email", "email", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                2 -> {
                    loginDevices = listOfLoginDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("loginDevices", "loginDevices", reader)
                    mask0 = mask0 and 64.inv()
                }

                3 -> {
                    primeActive = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "primeActive", "primeActive", reader
                    )
                    mask0 = mask0 and 128.inv()
                }

                4 -> {
                    objectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "objectId", "objectId", reader
                    )
                    mask0 = mask0 and 256.inv()
                }

                5 -> {
                    emailVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "emailVerified", "emailVerified", reader
                    )
                    mask0 = mask0 and 512.inv()
                }

                6 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt", "createdAt", reader
                    )
                    mask0 = mask0 and 1024.inv()
                }

                7 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedAt", "updatedAt", reader
                    )
                    mask0 = mask0 and 2048.inv()
                }

                8 -> {
                    sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sessionToken", "sessionToken", reader
                    )
                    mask0 = mask0 and 4096.inv()
                }
            }
        }
        reader.endObject()
        // -8134 is -1 with all nine bits cleared (1+4+64+128+256+512+1024+2048+4096 = 8133), so
        // this branch runs only when every key was read and none was null, which means none of the
        // !! checks can fail.
        if (mask0 == -8134) {
            return IHUser(
                username = username!!,
                email = email!!,
                loginDevices = loginDevices!!,
                primeActive = primeActive!!,
                objectId = objectId!!,
                emailVerified = emailVerified!!,
                createdAt = createdAt!!,
                updatedAt = updatedAt!!,
                sessionToken = sessionToken!!
            )
        } else {
            // If, say, sessionToken is missing, its bit stays set, giving -8134 + 4096 = -4038,
            // and this path runs. The constructor is looked up by 15 parameter types: thirteen
            // values, the int mask and the default-constructor marker type.
            val localConstructor = constructorRef ?: IHUser::class.java.getDeclaredConstructor(
                String::class.java,  // username
                String::class.java,
                String::class.java,  // email
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,    // loginDevices
                String::class.java,  // prime active
                String::class.java,  // objectId
                Boolean::class.java, // emailVerified

                String::class.java,  // createdAt
                String::class.java,  // updatedAt

                String::class.java,  // sessionToken
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )?.also { constructorRef = it }
            // Arguments follow the parameter order. Positions 1, 3, 4 and 5 get null, and their
            // mask bits (2, 8, 16, 32) are never cleared, so the constructor's defaults handling
            // covers them. The last null fills the marker slot.
            return localConstructor!!.newInstance(
                username,
                null,
                email,
                null,
                null,
                null,
                loginDevices,
                primeActive,
                objectId,
                emailVerified,
                createdAt,
                updatedAt,
                sessionToken,
                mask0,
                null
            )
        }
    }
}
