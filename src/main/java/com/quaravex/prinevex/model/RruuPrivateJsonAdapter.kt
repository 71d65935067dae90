/*
 * Converts a RruuPrivate to and from a flat JSON object of seven nullable string fields, using one
 * shared String adapter for all of them. Writing emits all seven keys in a fixed order and passes
 * null values to that adapter. Reading starts every field at null, fills in the keys it finds and
 * skips any other key. Each index that selectName returns in fromJson must match the position of
 * its name in options.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RruuPrivateJsonAdapter(moshi: Moshi) : JsonAdapter<RruuPrivate>() {

    /**
     * The order of these names sets the indices 0 to 6 matched in fromJson, so reordering or
     * inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("qiniu",
        "oos",
        "cos",
        "ufile",
        "ftp",
        "upyun",
        "zzidc")
    /**
     * One adapter instance serves all seven fields; the "qiniu" argument only accompanies the
     * lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "qiniu")

    override fun toString(): String =
        StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append("RruuPrivate").append(')')
        }.toString()

    override fun toJson(writer: JsonWriter, value: RruuPrivate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qiniu")
        nullableStringAdapter.toJson(writer, value.qiniu)
        writer.name("oos")
        nullableStringAdapter.toJson(writer, value.oos)
        writer.name("cos")
        nullableStringAdapter.toJson(writer, value.cos)
        writer.name("ufile")
        nullableStringAdapter.toJson(writer, value.ufile)
        writer.name("ftp")
        nullableStringAdapter.toJson(writer, value.ftp)
        writer.name("upyun")
        nullableStringAdapter.toJson(writer, value.upyun)
        writer.name("zzidc")
        nullableStringAdapter.toJson(writer, value.zzidc)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RruuPrivate? {
        reader.beginObject()
        var qiniu: String? = null
        var oos: String? = null
        var cos: String? = null
        var ufile: String? = null
        var ftp: String? = null
        var upyun: String? = null
        var zzidc: String? = null
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, and an explicit JSON null
            // keeps that field null.
            when (reader.selectName(options)) {
                0 -> qiniu = nullableStringAdapter.fromJson(reader)
                1 -> oos = nullableStringAdapter.fromJson(reader)
                2 -> cos = nullableStringAdapter.fromJson(reader)
                3 -> ufile = nullableStringAdapter.fromJson(reader)
                4 -> ftp = nullableStringAdapter.fromJson(reader)
                5 -> upyun = nullableStringAdapter.fromJson(reader)
                6 -> zzidc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the input reaches the constructor as null.
        return RruuPrivate(qiniu, oos, cos, ufile, ftp, upyun, zzidc)
    }
}
