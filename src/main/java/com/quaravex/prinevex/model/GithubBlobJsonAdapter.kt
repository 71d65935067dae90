/*
 * Converts GithubBlob objects to and from JSON through Moshi. fromJson matches each key against a
 * prebuilt options table, reads values with shared String and Int adapters and records which
 * fields it saw in a bitmask. If all five were present it uses the plain constructor; otherwise it
 * calls, through reflection, the constructor that also takes the mask, caching that lookup. toJson
 * writes all five fields back in a fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GithubBlobJsonAdapter(moshi: Moshi) : JsonAdapter<GithubBlob>() {
     /**
      * Names match by position, so this order must stay in step with the branch numbers in
      * fromJson.
      */
     private val options: JsonReader.Options =
        JsonReader.Options.of("content", "encoding", "sha", "size", "url")

     private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "content")

     private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<GithubBlob>? = null

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("GithubBlob").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): GithubBlob {
        var content: String? = null
        var encoding: String? = null
        var sha: String? = null
        // An Int can't start as null, so whether size was read is known only from its mask bit.
        var size = 0
        var url: String? = null
        // Each property read clears its bit; set bits tell the defaults constructor which values to fill in.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null in any field throws instead of being stored, so a value that was
                    // read is never null.
                    content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    encoding = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("encoding", "encoding", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    sha = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sha", "sha", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    size = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so reading carries on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 4 of -1 leaves -32, so this branch runs only when every field was
        // read. With only content and sha, mask is -1 & ~1 & ~4 = -6.
        if (mask == -32) {
            return GithubBlob(
                    content = content as String,
                    encoding = encoding as String,
                    sha = sha as String,
                    size = size,
                    url = url as String
            )
        }
        val localConstructor: Constructor<GithubBlob> = this.constructorRef
            ?: GithubBlob::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Fields that were never read arrive as null or 0, with their mask bits still set.
        return localConstructor.newInstance(content, encoding, sha, size, url, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: GithubBlob?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("encoding")
        stringAdapter.toJson(writer, value.encoding)
        writer.name("sha")
        stringAdapter.toJson(writer, value.sha)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
