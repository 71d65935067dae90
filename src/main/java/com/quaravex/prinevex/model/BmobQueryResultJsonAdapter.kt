/*
 * Converts BmobQueryResult values to and from JSON objects with the keys results and count. The
 * results list goes through a Moshi adapter for List of the single type argument, and count goes
 * through a nullable Int adapter. While reading, a bit mask records whether count appeared. When
 * count is absent, the object is built through the Kotlin default-arguments constructor, which is
 * looked up by reflection once and then cached.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BmobQueryResultJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<BmobQueryResult<T>>() {

    init {
        // Exactly one type argument is required, because types[0] becomes the element type of the
        // results list.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("results", "count")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =

        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "results")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "count")

    /**
     * The reflective constructor is cached here and is volatile so other threads see it once it is
     * set; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BmobQueryResult<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"BmobQueryResult"})"

    override fun toJson(writer: JsonWriter, value: BmobQueryResult<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("results")
        listOfTNullableAnyAdapter.toJson(writer, value.results)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BmobQueryResult<T>? {
        reader.beginObject()

        var results: List<T>? = null
        var count: Int? = null

        // Every bit starts set, and bit 1 (value 2) stands for count; reading count clears it, so
        // -1 and 2.inv() gives -3.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than results and count are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    results = listOfTNullableAnyAdapter.fromJson(reader)
                    // A JSON null for results fails here rather than reaching the constructor.
                    if (results == null) throw Util.missingProperty("results",
                        "results", reader)
                }
                1 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }

        reader.endObject()

        // -3 means count was present, so the public constructor takes the value as read, even when
        // that value is null.
        if (mask0 == -3) {
            return BmobQueryResult(
                results = results ?: throw Util.missingProperty("results",
                    "results", reader),
                count = count
            )
        } else {
            // When count was absent, the mask lets count's declared default apply, and the
            // trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            (BmobQueryResult::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<BmobQueryResult<T>>).also { this.constructorRef = it }
            return localConstructor.newInstance(
                results ?: throw Util.missingProperty("results",
                    "results", reader),
                count,
                mask0,
                null
            )
        }
    }
}
