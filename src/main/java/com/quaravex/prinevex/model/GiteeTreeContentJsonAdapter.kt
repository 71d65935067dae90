/*
 * Converts GiteeTreeContent to and from a JSON object with the keys sha, tree, url and truncated,
 * passing each value to a Moshi adapter for its type. Writing emits all four keys in a fixed order
 * and refuses a null value. Reading matches keys against a prebuilt options table, skips unknown
 * keys and rejects explicit nulls, and it records which keys appeared in a bit mask. When all four
 * keys are present, the primary constructor is called directly. Otherwise a reflected defaults
 * constructor, cached after its first lookup, receives the mask so that absent parameters fall
 * back to their declared defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class GiteeTreeContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GiteeTreeContent>() {
  /**
   * The order here fixes the indices that selectName returns: 0 for sha, 1 for tree, 2 for url and
   * 3 for truncated.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sha", "tree", "url", "truncated")

  /**
   * This adapter is used for both sha and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sha")

  private val listOfGiteeTreeAdapter: JsonAdapter<List<GiteeTree>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GiteeTree::class.java), emptySet(),
      "tree")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "truncated")

  @Volatile
  private var constructorRef: Constructor<GiteeTreeContent>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GiteeTreeContent").append(')')
	    }

  override fun toJson(writer: JsonWriter, value: GiteeTreeContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sha")
    stringAdapter.toJson(writer, value.sha)
    writer.name("tree")
    listOfGiteeTreeAdapter.toJson(writer, value.tree)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("truncated")
    booleanAdapter.toJson(writer, value.truncated)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): GiteeTreeContent {
    var sha: String? = null
    var tree: List<GiteeTree>? = null
    var url: String? = null
    // Starts at false rather than null, so the primitive boolean slot of the reflected constructor
    // still gets a value when the key is absent.
    var truncated: Boolean? = false
    // All bits start set, and reading each key clears its bit: bit 0 for sha through bit 3 for
    // truncated.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sha = stringAdapter.fromJson(reader)
          if (sha == null) {
            throw Util.unexpectedNull("sha", "sha", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          tree = listOfGiteeTreeAdapter.fromJson(reader)
          if (tree == null) {
            throw Util.unexpectedNull("tree", "tree", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          truncated = booleanAdapter.fromJson(reader)
          if (truncated == null) {
            throw Util.unexpectedNull("truncated", "truncated", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object that lacks truncated leaves the mask at 0xfffffff8, so it takes the
    // reflective branch with bit 3 still set.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters are present
      return GiteeTreeContent(
        sha = sha!!,
        tree = tree!!,
        url = url!!,
        truncated = truncated!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GiteeTreeContent> =
          this.constructorRef ?: GiteeTreeContent::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing null fills the marker parameter that identifies this constructor.
      return localConstructor.newInstance(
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
