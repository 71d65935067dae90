/*
 * Converts QiniuFileItem objects to and from JSON objects with eight fixed fields using Moshi. The
 * constructor builds the Int, String and Long delegate adapters once from the given Moshi
 * instance, and both directions reuse them for every call. toJson writes all eight names in a
 * fixed order. fromJson accepts names in any order, collects them into nullable locals, and builds
 * the item only after the whole object has been consumed.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class QiniuFileItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QiniuFileItem>() {
    /**
     * The index of each name here is what selectName returns, and the when branches in fromJson
     * map 0 to 7 onto fields by that index, so reordering this list means reordering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fsize", "hash", "key", "md5",
            "mimeType", "putTime", "status", "type")
    /**
     * One Int adapter serves fsize, status and type; the trailing name argument only labels the
     * lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "fsize")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "hash")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "putTime")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("QiniuFileItem").append(')') }

    /**
     * Every field is written, so the output always carries all eight names that fromJson later
     * requires.
     */
    override fun toJson(writer: JsonWriter, value_: QiniuFileItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fsize")
        intAdapter.toJson(writer, value_.fsize)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("md5")
        stringAdapter.toJson(writer, value_.md5)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value_.mimeType)
        writer.name("putTime")
        longAdapter.toJson(writer, value_.putTime)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Because the locals start as null, a name repeated in the input simply overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): QiniuFileItem {
        var fsize: Int? = null
        var hash: String? = null
        var key: String? = null
        var md5: String? = null
        var mimeType: String? = null
        var putTime: Long? = null
        var status: Int? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for any name not in options, which routes to the skip branch
            // below.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known name fails here at once, separately from an
                // absent name, which is only caught after the loop.
                0 -> fsize = intAdapter.fromJson(reader) ?: throw unexpectedNull("fsize", "fsize",
                        reader)
                1 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash",
                        reader)
                2 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key",
                        reader)
                3 -> md5 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("md5", "md5",
                        reader)
                4 -> mimeType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mimeType",
                        "mimeType", reader)
                5 -> putTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("putTime",
                        "putTime", reader)
                6 -> status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
                        reader)
                7 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be skipped so the reader stays positioned
                    // on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order: for input {"fsize":1,"hash":"a"}, the first failure is
        // missingProperty for "key".
        return QiniuFileItem(
            fsize = fsize ?: throw missingProperty("fsize", "fsize", reader),
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            md5 = md5 ?: throw missingProperty("md5", "md5", reader),
            mimeType = mimeType ?: throw missingProperty("mimeType", "mimeType", reader),
            putTime = putTime ?: throw missingProperty("putTime", "putTime", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            type = type ?: throw missingProperty("type", "type", reader)
        )
    }
}
