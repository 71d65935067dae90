/*
 * Converts UpyunRespone to and from a JSON object with the keys "files" and "iter", passing each
 * value to a Moshi adapter for its type. fromJson records which keys it has seen in a bit mask.
 * When both keys appeared it calls the primary constructor; otherwise it calls a defaults
 * constructor found by reflection and cached in constructorRef.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpyunResponeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpyunRespone>() {
    /**
     * Order matters: selectName returns 0 for "files" and 1 for "iter", which matches the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("files", "iter")

    private val listOfUpyunFileAdapter: JsonAdapter<List<UpyunFile>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UpyunFile::class.java),
        emptySet(), "files")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "iter")

    /**
     * Set on the first fromJson call that is missing a key, then reused so the reflective lookup
     * is not repeated.
     */
    @Volatile
    private var constructorRef: Constructor<UpyunRespone>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UpyunRespone").append(')')
    }

    override fun toJson(writer: JsonWriter, value: UpyunRespone?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("files")
        listOfUpyunFileAdapter.toJson(writer, value.files)
        writer.name("iter")
        stringAdapter.toJson(writer, value.iter)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpyunRespone {
        var files: List<UpyunFile>? = null
        var iter: String? = null
        // All bits start set; reading "files" clears bit 0 and reading "iter" clears bit 1. A
        // repeated key overwrites the earlier value and leaves the mask as it is.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null value throws here instead of reaching the constructor.
                    files = listOfUpyunFileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files",
                        "files", reader)
                    mask = mask and (0x00000001.inv())
                }
                1 -> {
                    iter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iter", "iter",
                        reader)
                    mask = mask and (0x00000002.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only "files" is present the mask is 0xFFFFFFFE, not 0xFFFFFFFC, so the
        // reflective branch runs with iter null.
        return if (mask == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UpyunRespone(
                files = files!!,
                iter = iter!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<UpyunRespone> = this.constructorRef ?:
                    UpyunRespone::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The trailing null fills the marker parameter; each set mask bit marks an argument
            // the constructor replaces with its default.
            localConstructor.newInstance(
                files,
                iter,
                mask,
                null
            )
        }
    }
}
