/*
 * Converts a JSON object with the keys sha, tree, url and truncated to and from GithubTreeContent
 * using Moshi. String, list and boolean values go to delegate adapters taken from the Moshi
 * instance at construction. While reading, fromJson records in a bit mask which keys were seen. It
 * then builds the object either directly or through a reflected Kotlin default-argument
 * constructor that is looked up once and cached.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GithubTreeContentJsonAdapter(moshi: Moshi) : JsonAdapter<GithubTreeContent>() {
    /**
     * Key positions here are the indices selectName returns in fromJson, and each index also picks
     * a mask bit (0→1, 1→2, 2→4, 3→8), so reordering the keys shifts both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sha", "tree", "url", "truncated")
    /**
     * One String adapter serves both sha and url.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sha")
    private val listOfGithubTreeAdapter: JsonAdapter<List<GithubTree>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            GithubTree::class.java
        ), emptySet(), "tree"
    )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "truncated")

    override fun toString(): String = "GeneratedJsonAdapter(" + "GithubTreeContent" + ")"

    /**
     * Always writes all four keys in a fixed order, and throws on a null value instead of writing
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GithubTreeContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sha")
        stringAdapter.toJson(writer, value.sha)
        writer.name("tree")
        listOfGithubTreeAdapter.toJson(writer, value.tree)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("truncated")
        booleanAdapter.toJson(writer, value.truncated)
        writer.endObject()
    }

    /**
     * Caches the reflected constructor; concurrent first calls may each look it up, and each
     * stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GithubTreeContent>? = null
    override fun fromJson(reader: JsonReader): GithubTreeContent {
        reader.beginObject()
        // Starts with every bit set; each key read clears its bit, so a set bit marks a property
        // left to its default.
        var mask: Int = -1
        var sha: String? = null
        var tree: List<GithubTree>? = null
        var url: String? = null
        // Starts as false rather than null because the reflected constructor takes a primitive
        // boolean in this slot.
        var truncated: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // sha
                    sha = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sha", "sha", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    // tree
                    tree = listOfGithubTreeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tree", "tree", reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    // url
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "url", reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    // truncated
                    truncated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "truncated", "truncated", reader
                    )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // With all four keys read, -1 with bits 1, 2, 4 and 8 cleared is -16. With url missing,
        // bit 4 stays set and mask is -12, which takes the reflective path.
        return if (mask == -16) {
            // All parameters present, we can call the constructor directly
            GithubTreeContent(
                sha = sha!!,
                tree = tree!!,
                url = url!!,
                truncated = truncated!!
            )
        } else {
            // Some parameters are absent, reflect to get defaults
            val localConstructor = constructorRef ?: GithubTreeContent::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask is passed after the four values, followed by null in the marker slot; set
            // bits tell the constructor which arguments to replace with defaults.
            localConstructor.newInstance(
                sha,
                tree,
                url,
                truncated,
                mask,
                null
            )
        }
    }
}
