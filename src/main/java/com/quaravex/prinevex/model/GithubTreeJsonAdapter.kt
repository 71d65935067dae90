/*
 * Maps a GithubTree to and from a JSON object with the keys mode, path, sha, size, type and url.
 * Writing emits all six keys in a fixed order, using one adapter for strings and one for long
 * values. Reading walks the object once and records in a bit mask which keys were present. If
 * every key was present, the object is built through its plain constructor; otherwise a cached
 * reflective constructor is called with the mask so that missing parameters fall back to their
 * defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class GithubTreeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GithubTree>() {
    /**
     * Position in this list is the index that selectName returns, so it must stay in step with the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "path", "sha",
            "size", "type", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mode")

    /**
     * Asked for the primitive long type, so size is read and written as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "size")

    /**
     * Caches the defaults constructor after its first lookup; Volatile lets other threads see the
     * cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GithubTree>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GithubTree").append(')')
    }

    override fun toJson(writer: JsonWriter, value: GithubTree?) {
        if (value == null) {
            // Null input is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("sha")
        stringAdapter.toJson(writer, value.sha)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GithubTree {
        var mode: String? = null
        var path: String? = null
        var sha: String? = null
        var size: Long? = 0L
        var type: String? = null
        var url: String? = null
        // Starts with every bit set, and each key that is read clears its own bit (mode is bit 0,
        // url is bit 5).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra JSON fields do not cause
                    // an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails at once with the field name instead of being
                    // treated as a missing key.
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode",
                            "mode", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                            "path", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    sha = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sha", "sha",
                            reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                            reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, else the one that fills defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            // With all six keys read, bits 0 to 5 are cleared from -1, which leaves 0xffffffc0, so
            // each non-null assertion holds.
            return GithubTree(
                mode = mode!!,
                path = path!!,
                sha = sha!!,
                size = size!!,
                type = type!!,
                url = url!!
            )
        } else {
            // The lookup asks for the six field types plus an int mask and the marker type.
            val localConstructor: Constructor<GithubTree> = this.constructorRef ?:
                    GithubTree::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 name the parameters that take their defaults, and the final null
            // fills the marker argument.
            return localConstructor.newInstance(
                mode,
                path,
                sha,
                size,
                type,
                url,
                mask0,
                null
            )
        }
    }
}
