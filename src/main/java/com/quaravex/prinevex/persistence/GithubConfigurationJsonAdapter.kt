/*
 * Converts GithubConfiguration objects to and from JSON objects with twelve named properties,
 * using Moshi adapters for the String, Boolean and Long values. Reading matches each JSON name
 * against a fixed option list, stores the value in a local and records its presence in a bit mask.
 * Once the object closes, the mask decides between the ordinary constructor and a reflective
 * constructor that fills in absent properties. That reflective constructor is looked up once and
 * cached in a volatile field shared by later reads. Writing emits all twelve properties in the
 * same fixed order.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class GithubConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GithubConfiguration>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; adding or moving a name means renumbering those branches and
     * their mask bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("owner", "repo", "branch",
            "token", "savePath", "cdn", "host", "savePaths", "createTime", "isCheck", "id", "alia")

    /**
     * Shared by all nine String properties, not only owner.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "owner")

    /**
     * Also serves isCheck.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "cdn")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "createTime")

    /**
     * Starts null and is filled on the first read that lacks some property; Volatile lets other
     * threads see the stored constructor, and if two threads race, both look it up and whichever
     * stores last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<GithubConfiguration>? = null

    /**
     * Gives a fixed label naming the target type, the same for every instance.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("GithubConfiguration").append(')') }

    public override fun fromJson(reader: JsonReader):
            GithubConfiguration {
        var owner: String? = null
        var repo: String? = null
        var branch: String? = null
        var token: String? = null
        var savePath: String? = null
        // Boolean and Long locals start with placeholders instead of null because they are passed
        // to primitive parameters of the reflective constructor, where a null argument would make
        // newInstance throw; when the property is absent, its bit stays set and that constructor
        // decides the value.
        var cdn: Boolean? = false
        var host: String? = null
        var savePaths: String? = null
        var createTime: Long? = 0L
        var isCheck: Boolean? = false
        var id: String? = null
        var alia: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        // A repeated name overwrites the earlier value, and its bit is already cleared, so
        // duplicates never change which constructor is chosen.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected for every property, even one that could
                    // fall back to a default; only a missing name leaves its bit set.
                    owner = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("owner", "owner", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    repo = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("repo", "repo", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    branch = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("branch", "branch", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    token = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("token", "token", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    savePath = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("savePath", "savePath", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    cdn = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cdn", "cdn", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    host = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("host", "host", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    savePaths = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("savePaths", "savePaths", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("createTime", "createTime", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isCheck = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isCheck", "isCheck", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    alia = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("alia", "alia", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Twelve cleared low bits leave exactly 0xfffff000. With only owner and repo present,
        // mask0 is -1 with 0x1 and 0x2 cleared, giving 0xfffffffc, so the reflective path runs; an
        // empty object leaves -1.
        reader.endObject()
        // All properties present: use the primary constructor directly.
        if (mask0 == 0xfffff000.toInt()) {
            // Every local was given a non-null value when its bit was cleared, so these casts
            // cannot fail here.
            return GithubConfiguration(
                    owner = owner as String,
                    repo = repo as String,
                    branch = branch as String,
                    token = token as String,
                    savePath = savePath as String,
                    cdn = cdn as Boolean,
                    host = host as String,
                    savePaths = savePaths as String,
                    createTime = createTime as Long,
                    isCheck = isCheck as Boolean,
                    id = id as String,
                    alia = alia as String
            )
        }
        // Otherwise fall back to the synthetic defaults constructor, passing the mask.
        val localConstructor: Constructor<GithubConfiguration> = this.constructorRef
                ?: GithubConfiguration::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                        String::class.java, Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask fills the Int parameter, and the trailing null fills the marker parameter that
        // sets this constructor's signature apart; absent String properties arrive as null and are
        // replaced according to their set bits.
        return localConstructor.newInstance(
                owner,
                repo,
                branch,
                token,
                savePath,
                cdn,
                host,
                savePaths,
                createTime,
                isCheck,
                id,
                alia,
                mask0,
                null
        )
    }

    /**
     * Writes all twelve names on every call, including default values, so a written object with no
     * null values reads back through the direct-constructor branch.
     */
    public override fun toJson(writer: JsonWriter, value_:
    GithubConfiguration?) {
        // Nulls are refused outright rather than written as JSON null.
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
        writer.name("cdn")
        booleanAdapter.toJson(writer, value_.cdn)
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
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
