/*
 * Reads and writes Collect objects as JSON objects with Moshi, mapping eleven named keys to the
 * constructor's parameters. fromJson walks the object once, storing each recognised value in a
 * local and clearing one bit of a mask for each key it sees. The mask then decides between calling
 * the constructor directly and calling, by reflection, the constructor that fills in defaults.
 * toJson emits the same eleven keys in a fixed order. The delegate adapters come from the Moshi
 * instance once, at construction, and both directions share them.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class CollectJsonAdapter(moshi: Moshi) : JsonAdapter<Collect>() {
    /**
     * Order matters: selectName returns the index of the matched key, so 0 is "id" and 10 is
     * "dirName". These indexes match the when branches and the mask bit 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "objectId", "url", "fileName", "path", "platform",
        "quality", "user", "userId", "createTime", "dirName"
    )
    /**
     * One non-null string adapter serves every required string field; the caller turns a JSON null
     * read through it into an error instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Only objectId goes through this adapter, so an explicit null is accepted for it and still
     * counts as present.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "objectId")
    private val bmobPointerAdapter: JsonAdapter<BmobPointer> =
        moshi.adapter(BmobPointer::class.java, emptySet(), "user")
    /**
     * Uses the primitive long type, so a JSON null yields null here and is rejected below.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "createTime")

    /**
     * The reflective constructor lookup is cached after the first partial object, and volatile
     * makes one thread's lookup visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<Collect>? = null

    override fun toString(): String =
        StringBuilder(29).append("GeneratedJsonAdapter(").append("Collect").append(')').toString()

    override fun fromJson(reader: JsonReader): Collect {
        var id: String? = null
        var objectId: String? = null
        var url: String? = null
        var fileName: String? = null
        var path: String? = null
        var platform: String? = null
        var quality: String? = null
        var user: BmobPointer? = null
        var userId: String? = null
        // Placeholder only: if the key is absent, its mask bit stays set and the constructor
        // substitutes its own default.
        var createTime: Long = 0L
        var dirName: String? = null

        // each bit cleared marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and both the name and the value are skipped so the reader
            // stays aligned on the next key.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    objectId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "fileName", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    quality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality", "quality", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    user = bmobPointerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    dirName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dirName", "dirName", reader)
                    mask = mask and 0x400.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The eleven keys clear bits 0 through 10, leaving 0xFFFFF800. For example, if only
        // dirName is missing, mask is 0xFFFFFC00 because 0x400 is still set, so the reflective
        // path runs.
        return if (mask == 0xFFFFF800.toInt()) {
            // every property was read; use the primary constructor
            Collect(
                id!!, objectId, url!!, fileName!!, path!!, platform!!, quality!!,
                user!!, userId!!, createTime, dirName!!
            )
        } else {
            // some properties are missing: use the synthetic defaults constructor via reflection
            val ctor = constructorRef ?: Collect::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, BmobPointer::class.java,
                    String::class.java, java.lang.Long.TYPE, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the defaults constructor which parameters to replace. Locals for
            // missing keys are still passed, as null or 0, and the trailing null fills the marker
            // parameter.
            ctor.newInstance(id, objectId, url, fileName, path, platform, quality, user, userId, createTime, dirName, mask, null)
        }
    }

    /**
     * Null is refused outright; callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Collect?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("objectId")
        // A null objectId is written as a JSON null, which the writer drops unless it is set to
        // serialize nulls.
        nullableStringAdapter.toJson(writer, value.objectId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("fileName")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("quality")
        stringAdapter.toJson(writer, value.quality)
        writer.name("user")
        bmobPointerAdapter.toJson(writer, value.user)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.name("dirName")
        stringAdapter.toJson(writer, value.dirName)
        writer.endObject()
    }
}
