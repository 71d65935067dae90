/*
 * Converts CodingInfo to and from a JSON object with seven properties using Moshi. toJson writes
 * every property in a fixed order. fromJson accepts the names in any order, skips unknown ones,
 * and records in a bitmask which properties it has seen. When all seven arrive it calls the
 * constructor directly; otherwise it calls the reflective default-argument constructor with that
 * mask so the class's own defaults fill the gaps, and it caches that constructor for later calls.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CodingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CodingInfo>() {
    // 反射构造中使用的构造函数，首次使用时缓存。
    @Volatile
    private var constructorRef: Constructor<CodingInfo>? = null

    /**
     * The indices in this list match the branches of fromJson's when and its mask bits, so
     * reordering the names means renumbering both.
     */
    private val options = JsonReader.Options.of(
        "mode", "path", "name", "lastCommitId",
        "lastCommitDate", "lastAuthorDate", "lastCommitMessage"
    )

    /**
     * This one string adapter serves all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "mode"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "lastCommitDate"
    )

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("CodingInfo")
            .append(')').toString()
    }

    override fun toJson(writer: JsonWriter, value: CodingInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even when it holds its default value.
        writer.beginObject()
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("lastCommitId")
        stringAdapter.toJson(writer, value.lastCommitId)
        writer.name("lastCommitDate")
        longAdapter.toJson(writer, value.lastCommitDate)
        writer.name("lastAuthorDate")
        stringAdapter.toJson(writer, value.lastAuthorDate)
        writer.name("lastCommitMessage")
        stringAdapter.toJson(writer, value.lastCommitMessage)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CodingInfo {
        var mode: String? = null
        var path: String? = null; var name: String? = null
        // lastCommitDate starts at 0 rather than null because, when it is absent, it is still
        // passed to the reflective constructor for a primitive long parameter, which cannot take
        // null.
        var lastCommitId: String? = null; var lastCommitDate: Long? = 0; var lastAuthorDate: String? = null
        var lastCommitMessage: String? = null

        var mask0 = -1    // One bit per property, cleared once the property has been read

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known name in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null throws here instead of falling back
                    // to the default.
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mode", "mode", reader
                    )
                    // 读取到该字段后清除对应的掩码位。
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "path", "path", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    lastCommitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastCommitId", "lastCommitId", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    lastCommitDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastCommitDate", "lastCommitDate", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    lastAuthorDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastAuthorDate", "lastAuthorDate", reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    lastCommitMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastCommitMessage", "lastCommitMessage", reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 如果 mask0 = -128，说明所有字段都已读取，直接构造返回。
        if (mask0 == 0xffffff80.toInt()) {
            return CodingInfo(
                mode = mode as String,
                path = path as String,
                name = name as String,
                lastCommitId = lastCommitId as String,
                lastCommitDate = lastCommitDate as Long,
                lastAuthorDate = lastAuthorDate as String,
                lastCommitMessage = lastCommitMessage as String
            )
        }

        // 否则通过反射调用带默认参数的构造函数，缺失的字段使用默认值。
        val constructor = this.constructorRef ?: CodingInfo::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Set bits in mask0 mark the parameters that take their defaults. For example, if only
        // "path" is missing, bit 1 stays set and mask0 is -126. The trailing null fills the marker
        // parameter.
        return constructor.newInstance(
            mode,
            path,
            name,
            lastCommitId,
            lastCommitDate,
            lastAuthorDate,
            lastCommitMessage,
            mask0,
            null
        )
    }
}
