/*
 * Reads and writes GithubBranch objects as JSON objects with the keys "name" and "protected"
 * through Moshi. fromJson walks the object key by key, hands each value to a per-type adapter and
 * clears one bit of a mask for each key it reads. If both keys appeared, it calls the public
 * constructor. Otherwise it looks up a defaults constructor by reflection, caches it and passes
 * the mask so absent properties take their declared defaults. toJson always writes both keys in a
 * fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

/**
 * Moshi [JsonAdapter] for [GithubBranch].
 */
internal class GithubBranchJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GithubBranch>() {

    /**
     * Set on first use. Volatile lets other threads see the cached reference, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GithubBranch>? = null

    /**
     * The index order here matches the when branches: 0 is name, 1 is protected.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "protected"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "protected")

    override fun fromJson(reader: JsonReader): GithubBranch {
        var name: String? = null
        var isProtected: Boolean = false
        // Bits still set mark properties that were absent and take their default values.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    isProtected = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("protected_", "protected", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 1 and 2 cleared, so both keys were read. Example: with only "name"
        // present the mask is -2, which takes the reflection path.
        if (mask == -4) {
            return GithubBranch(name as String, isProtected)
        }
        // Some properties are missing: call the synthetic defaults constructor.
        val localConstructor: Constructor<GithubBranch> = this.constructorRef
            ?: GithubBranch::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. The mask tells the constructor which
        // arguments to replace with defaults.
        return localConstructor.newInstance(name, isProtected, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: GithubBranch?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("protected")
        booleanAdapter.toJson(writer, value.protected)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GithubBranch").append(')')
    }
}
