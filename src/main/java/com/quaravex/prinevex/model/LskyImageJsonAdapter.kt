/*
 * Converts LskyImage values to and from JSON objects with Moshi. Writing emits all eleven keys in
 * a fixed order through per-type delegate adapters. Reading matches each key against a prebuilt
 * option list, keeps each value in a local, and records in an int bitmask which constructor
 * parameters were seen. When every tracked parameter was read, the primary constructor is called
 * directly. Otherwise the Kotlin synthetic defaults constructor is looked up once, cached, and
 * invoked with the mask so the missing parameters take their declared defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class LskyImageJsonAdapter(moshi: Moshi) : JsonAdapter<LskyImage>() {

    /**
     * The builder capacity equals the result's length: 21 characters of prefix, 9 of the name and
     * 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LskyImage").append(')')
    }

    /**
     * selectName returns a key's position in this list, so "id" is 0 and "date" is 10; any
     * reordering must be matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "key",
            "strategy",
            "name",
            "origin_name",
            "sha1",
            "md5",
            "url",
            "links",
            "upload_time",
            "date",
    )

    /**
     * The trailing string only names the property in Moshi's error messages; this one delegate
     * serves every nullable String field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Serves strategy, sha1 and md5; a JSON null read through it comes back as null, which
     * fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "strategy")

    private val nullableLskyLinkAdapter: JsonAdapter<LskyLink?> = moshi.adapter(LskyLink::class.java,
            emptySet(), "links")

    /**
     * javaObjectType gives the boxed Long, so a JSON null can be held as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "uploadTime")

    /**
     * Caches the reflective lookup; Volatile makes a stored value visible to other threads, though
     * concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LskyImage>? = null

    override fun toJson(writer: JsonWriter, value_: LskyImage?) {
        if (value_ == null) {
            // Top-level nulls are refused here; callers needing them wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the JSON spellings from options, such as origin_name and upload_time, so
        // written output reads back through fromJson.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)

        writer.name("strategy")
        stringAdapter.toJson(writer, value_.strategy)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("origin_name")
        nullableStringAdapter.toJson(writer, value_.origin_name)

        writer.name("sha1")
        stringAdapter.toJson(writer, value_.sha1)

        writer.name("md5")
        stringAdapter.toJson(writer, value_.md5)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("links")
        nullableLskyLinkAdapter.toJson(writer, value_.links)

        writer.name("upload_time")
        nullableLongAdapter.toJson(writer, value_.uploadTime)

        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)

        writer.endObject()
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): LskyImage {
        var id: String? = null
        var key: String? = null
        var strategy: String? = null
        var name: String? = null
        var originName: String? = null
        var sha1: String? = null
        var md5: String? = null
        var url: String? = null
        var links: LskyLink? = null
        var uploadTime: Long? = null
        var date: String? = null
        // All bits start set, and each tracked parameter clears its own bit when its key appears;
        // "id" ANDs with 0xfffffffe to clear bit 0, and "key" clears bit 1.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value, and its bit is already clear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // key
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // A JSON null for strategy throws, but an absent key only leaves bit 2 set, which
                // sends construction down the defaults path.
                2 -> {
                    // strategy
                    strategy = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("strategy", "strategy", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // originName
                    originName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // sha1
                    sha1 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sha1", "sha1", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // md5
                    md5 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("md5", "md5", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // url
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                // links and date clear no bit, so reading them never changes which constructor
                // path is taken.
                8 -> {
                    // links
                    links = nullableLskyLinkAdapter.fromJson(reader)
                }
                9 -> {
                    // uploadTime
                    uploadTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // date
                    date = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 7 gives 0xffffff00, and clearing bit 9 for upload_time gives
        // 0xfffffd00. Bits 8 and 10 stay set, so this holds exactly when id through url and
        // upload_time were all present, and bits 2, 5 and 6 confirm the casts below.
        if (mask0 == 0xfffffd00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LskyImage(
                id,
                key,
                strategy as String,
                name,
                originName,
                sha1 as String,
                md5 as String,
                url,
                links,
                uploadTime,
                date,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LskyImage> = this.constructorRef ?:
                    LskyImage::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, LskyLink::class.java, Long::class.javaObjectType,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters still need defaults, and
            // the final null fills the marker parameter; the looked-up signature must list the
            // eleven property types followed by Int and the marker.
            return localConstructor.newInstance(
                id,
                key,
                strategy,
                name,
                originName,
                sha1,
                md5,
                url,
                links,
                uploadTime,
                date,
                mask0,
                null,
            )
        }
    }
}
