/*
 * Converts GiteeConfiguration objects to and from JSON objects through Moshi, mapping ten keys
 * onto properties of the same names. Reading walks the object once and matches each key against a
 * fixed option table. It rejects JSON null for any key, skips unknown keys and records in a bit
 * mask which properties were seen. When every key was present the primary constructor is called
 * directly; otherwise a reflectively found constructor that takes the mask builds the object.
 * Writing emits all ten keys in the same order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiteeConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiteeConfiguration>() {
    /**
     * Each name's index is its case number in fromJson's when and its mask bit (index n clears bit
     * 1 shl n), so reordering or inserting names here means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("owner", "repo", "branch",
    "token", "savePath", "savePaths", "createTime", "isCheck", "id", "alia")

    /**
     * One String adapter serves all eight string properties and is looked up once per adapter
     * instance, not on every read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "owner")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
    emptySet(), "createTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCheck")

    /**
     * Filled lazily on the first read that lacks a key; a concurrent first call may look it up
     * twice and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GiteeConfiguration>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GiteeConfiguration").append(')') }

    override fun fromJson(reader: JsonReader): GiteeConfiguration {
        var owner: String? = null
        var repo: String? = null
        var branch: String? = null
        var token: String? = null
        var savePath: String? = null
        var savePaths: String? = null
        // Primitive locals start at 0L and false so they can be passed even when absent; the mask
        // bit, not this value, decides whether a default replaces them.
        var createTime: Long = 0L
        var isCheck: Boolean = false
        var id: String? = null
        var alia: String? = null
        // Each property read clears its bit; remaining set bits select defaults in the synthetic constructor
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    owner = stringAdapter.fromJson(reader)
                    // A JSON null is rejected with an exception rather than treated as absent, so
                    // only a missing key can lead to a default.
                    if (owner == null) {
                        throw Util.unexpectedNull("owner", "owner", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    repo = stringAdapter.fromJson(reader)
                    if (repo == null) {
                        throw Util.unexpectedNull("repo", "repo", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    branch = stringAdapter.fromJson(reader)
                    if (branch == null) {
                        throw Util.unexpectedNull("branch", "branch", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    savePath = stringAdapter.fromJson(reader)
                    if (savePath == null) {
                        throw Util.unexpectedNull("savePath", "savePath", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    savePaths = stringAdapter.fromJson(reader)
                    if (savePaths == null) {
                        throw Util.unexpectedNull("savePaths", "savePaths", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("createTime", "createTime", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    isCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCheck",
                    "isCheck", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    alia = stringAdapter.fromJson(reader)
                    if (alia == null) {
                        throw Util.unexpectedNull("alia", "alia", reader)
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }
                -1 -> {
                    // The unknown key's whole value, nested content included, is consumed so the
                    // reader stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key was read. For example,
        // if only isCheck (index 7) was missing, mask0 ends as 0xfffffc80 and the else branch
        // runs.
        if (mask0 == 0xfffffc00.toInt()) {
            // The casts cannot fail here because each cleared bit implies a non-null value was
            // stored.
            return GiteeConfiguration(
                owner = owner as String,
                repo = repo as String,
                branch = branch as String,
                token = token as String,
                savePath = savePath as String,
                savePaths = savePaths as String,
                createTime = createTime,
                isCheck = isCheck,
                id = id as String,
                alia = alia as String,
            )
        } else {
            // The parameter list is the ten property types followed by the int mask and the marker
            // type; if it does not match a declared constructor, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<GiteeConfiguration> = this.constructorRef ?:
            GiteeConfiguration::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; unread strings pass as null with their
            // bits still set in mask0.
            return localConstructor.newInstance(owner, repo, branch, token, savePath, savePaths,
            createTime, isCheck, id, alia, mask0, null)
        }
    }

    /**
     * The value must be non-null; callers needing nullable support wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GiteeConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("owner")
        stringAdapter.toJson(writer, value_.owner)
        writer.name("repo")
        stringAdapter.toJson(writer, value_.repo)
        writer.name("branch")
        stringAdapter.toJson(writer, value_.branch)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("savePath")
        stringAdapter.toJson(writer, value_.savePath)
        writer.name("savePaths")
        stringAdapter.toJson(writer, value_.savePaths)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("isCheck")
        booleanAdapter.toJson(writer, value_.isCheck)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("alia")
        stringAdapter.toJson(writer, value_.alia)
        writer.endObject()
    }
}
