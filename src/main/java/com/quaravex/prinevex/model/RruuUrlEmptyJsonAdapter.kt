/*
 * Converts RruuUrlEmpty to and from a JSON object through Moshi, mapping sixteen nullable string
 * properties and one nullable list of strings to fixed JSON keys. Writing calls name for each key
 * in a set order and then delegates the value. Reading walks the object's names, matches each one
 * against a prebuilt options table by index, and builds the object once the closing brace is
 * consumed. Both directions share the two delegate adapters obtained from the Moshi instance
 * passed to the constructor.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter

class RruuUrlEmptyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RruuUrlEmpty>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson. Adding or
     * reordering a key therefore needs the matching when branch changed too; for example, "Vim_Cn"
     * is index 3 and fills vimCnUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "distribute",
        "this",
        "ali",
        "Vim_Cn",
        "SMMS",
        "SouGou",
        "Qihoo",
        "SuNing",
        "juejin",
        "toutiao",
        "BaiDu",
        "Huluxia",
        "Imgbb",
        "oos",
        "Neteasy",
        "niupic",
        "private"
    )

    /**
     * This single adapter serves all sixteen string keys, not only "distribute".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "distribute"
        )

    /**
     * Used only for the "private" key, whose value is a JSON array of strings or null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "private"
        )

    /**
     * The capacity matches the result exactly: 21 characters for "GeneratedJsonAdapter(", plus 12
     * for "RruuUrlEmpty", plus 1 for ")", gives 34.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RruuUrlEmpty").append(')')
    }

    /**
     * A null value is rejected here instead of being written as JSON null. Callers who need null
     * output wrap this adapter with nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: RruuUrlEmpty?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distribute")
        nullableStringAdapter.toJson(writer, value_.distribute)
        writer.name("this")
        // The Kotlin property rruu is stored under the JSON key "this".
        nullableStringAdapter.toJson(writer, value_.rruu)
        writer.name("ali")
        nullableStringAdapter.toJson(writer, value_.ali)
        writer.name("Vim_Cn")
        nullableStringAdapter.toJson(writer, value_.vimCn)
        writer.name("SMMS")
        nullableStringAdapter.toJson(writer, value_.smms)
        writer.name("SouGou")
        nullableStringAdapter.toJson(writer, value_.sougou)
        writer.name("Qihoo")
        nullableStringAdapter.toJson(writer, value_.qihoo)
        writer.name("SuNing")
        nullableStringAdapter.toJson(writer, value_.suning)
        writer.name("juejin")
        nullableStringAdapter.toJson(writer, value_.juejin)
        writer.name("toutiao")
        nullableStringAdapter.toJson(writer, value_.toutiao)
        writer.name("BaiDu")
        nullableStringAdapter.toJson(writer, value_.baidu)
        writer.name("Huluxia")
        nullableStringAdapter.toJson(writer, value_.huluxia)
        writer.name("Imgbb")
        nullableStringAdapter.toJson(writer, value_.imgbb)
        writer.name("oos")
        nullableStringAdapter.toJson(writer, value_.oos)
        writer.name("Neteasy")
        nullableStringAdapter.toJson(writer, value_.neteasy)
        writer.name("niupic")
        nullableStringAdapter.toJson(writer, value_.niupic)
        writer.name("private")
        // This is the only property written through the list adapter.
        nullableListOfStringAdapter.toJson(writer, value_.`private`)
        writer.endObject()
    }

    /**
     * Each local below starts as null and is overwritten whenever its key appears. A repeated key
     * therefore keeps its last value, and a missing key leaves the property null. No key is
     * required.
     */
    override fun fromJson(reader: JsonReader): RruuUrlEmpty {
        reader.beginObject()
        var distributeUrl: String? = null
        var thisUrl: String? = null
        var aliUrl: String? = null
        var vimCnUrl: String? = null
        var smmsUrl: String? = null
        var souGouUrl: String? = null
        var qihooUrl: String? = null
        var suNingUrl: String? = null
        var juejinUrl: String? = null
        var toutiaoUrl: String? = null
        var baiDuUrl: String? = null
        var huluxiaUrl: String? = null
        var imgbbUrl: String? = null
        var oosUrl: String? = null
        var neteasyUrl: String? = null
        var niupicUrl: String? = null
        var privateUrls: List<String>? = null
        while (reader.hasNext()) {
            // The numbers in the branches must match the order of the names in options.
            when(reader.selectName(options)) {
                0 -> distributeUrl = nullableStringAdapter.fromJson(reader)
                1 -> thisUrl = nullableStringAdapter.fromJson(reader)
                2 -> aliUrl = nullableStringAdapter.fromJson(reader)
                3 -> vimCnUrl = nullableStringAdapter.fromJson(reader)
                4 -> smmsUrl = nullableStringAdapter.fromJson(reader)
                5 -> souGouUrl = nullableStringAdapter.fromJson(reader)
                6 -> qihooUrl = nullableStringAdapter.fromJson(reader)
                7 -> suNingUrl = nullableStringAdapter.fromJson(reader)
                8 -> juejinUrl = nullableStringAdapter.fromJson(reader)
                9 -> toutiaoUrl = nullableStringAdapter.fromJson(reader)
                10 -> baiDuUrl = nullableStringAdapter.fromJson(reader)
                11 -> huluxiaUrl = nullableStringAdapter.fromJson(reader)
                12 -> imgbbUrl = nullableStringAdapter.fromJson(reader)
                13 -> oosUrl = nullableStringAdapter.fromJson(reader)
                14 -> neteasyUrl = nullableStringAdapter.fromJson(reader)
                15 -> niupicUrl = nullableStringAdapter.fromJson(reader)
                16 -> privateUrls = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both consumed so that the next hasNext and
                    // selectName calls start at the following entry.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, leaving the reader positioned after the object for
        // whatever reads next.
        reader.endObject()
        // Each local maps to the constructor argument of the same key; thisUrl becomes rruu.
        return RruuUrlEmpty(
            distribute = distributeUrl,
            rruu = thisUrl,
            ali = aliUrl,
            vimCn = vimCnUrl,
            smms = smmsUrl,
            sougou = souGouUrl,
            qihoo = qihooUrl,
            suning = suNingUrl,
            juejin = juejinUrl,
            toutiao = toutiaoUrl,
            baidu = baiDuUrl,
            huluxia = huluxiaUrl,
            imgbb = imgbbUrl,
            oos = oosUrl,
            neteasy = neteasyUrl,
            niupic = niupicUrl,
            `private` = privateUrls
        )
    }
}
