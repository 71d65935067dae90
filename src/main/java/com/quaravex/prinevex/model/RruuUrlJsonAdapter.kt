/*
 * Converts RruuUrl values to and from JSON objects with Moshi: eighteen nullable string keys plus
 * one nested RruuPrivate object under "private". Writing emits the keys in a fixed order. Reading
 * matches each key by its index in the options table, keeps values in locals, and builds the
 * result only after the object closes. The options order and the when branches in fromJson must
 * stay aligned, so that index n maps to the same property in both directions.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RruuUrlJsonAdapter(moshi: Moshi) : JsonAdapter<RruuUrl>() {
    /**
     * Options pre-encodes the key names so selectName can report a key's position directly. For
     * example "SMMS" is index 4 and lands in smms, and "this" is index 1 and lands in the rruu
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distribute", "this",
        "ali", "Vim_Cn", "SMMS", "SouGou", "Qihoo", "SuNing", "juejin", "toutiao", "BaiDu",
        "Huluxia", "Imgbb", "oos", "Neteasy", "niupic", "github", "xiaomi", "private")

    /**
     * One nullable String adapter is shared by all eighteen string keys in both toJson and
     * fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "distribute")

    /**
     * Reads and writes the nested object under "private" with whatever adapter Moshi resolves for
     * RruuPrivate.
     */
    private val nullableRruuPrivateAdapter: JsonAdapter<RruuPrivate?> =
        moshi.adapter(RruuPrivate::class.java, emptySet(),
            "private")

    override fun toString(): String = StringBuilder(29).append("GeneratedJsonAdapter(").append("RruuUrl").append(')').toString()

    /**
     * A null RruuUrl is rejected before anything is written, so no partial object reaches the
     * writer.
     */
    override fun toJson(writer: JsonWriter, url: RruuUrl?) {
        if (url == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distribute")
        nullableStringAdapter.toJson(writer, url.distribute)
        writer.name("this")
        // The JSON key "this" is written from the rruu property, matching index 1 in fromJson.
        nullableStringAdapter.toJson(writer, url.rruu)
        writer.name("ali")
        nullableStringAdapter.toJson(writer, url.ali)
        writer.name("Vim_Cn")
        nullableStringAdapter.toJson(writer, url.vimCn)
        writer.name("SMMS")
        nullableStringAdapter.toJson(writer, url.smms)
        writer.name("SouGou")
        nullableStringAdapter.toJson(writer, url.sougou)
        writer.name("Qihoo")
        nullableStringAdapter.toJson(writer, url.qihoo)
        writer.name("SuNing")
        nullableStringAdapter.toJson(writer, url.suning)
        writer.name("juejin")
        nullableStringAdapter.toJson(writer, url.juejin)
        writer.name("toutiao")
        nullableStringAdapter.toJson(writer, url.toutiao)
        writer.name("BaiDu")
        nullableStringAdapter.toJson(writer, url.baidu)
        writer.name("Huluxia")
        nullableStringAdapter.toJson(writer, url.huluxia)
        writer.name("Imgbb")
        nullableStringAdapter.toJson(writer, url.imgbb)
        writer.name("oos")
        nullableStringAdapter.toJson(writer, url.oos)
        writer.name("Neteasy")
        nullableStringAdapter.toJson(writer, url.neteasy)
        writer.name("niupic")
        nullableStringAdapter.toJson(writer, url.niupic)
        writer.name("github")
        nullableStringAdapter.toJson(writer, url.github)
        writer.name("xiaomi")
        nullableStringAdapter.toJson(writer, url.xiaomi)
        writer.name("private")
        // The backticks are required because private is a Kotlin keyword.
        nullableRruuPrivateAdapter.toJson(writer, url.`private`)
        writer.endObject()
    }

    /**
     * The reader must be positioned at the start of an object, or beginObject fails. An empty
     * object yields a RruuUrl with every property null. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RruuUrl {
        reader.beginObject()
        var distribute: String? = null
        var thisSite: String? = null
        var aliyun: String? = null
        var vimCn: String? = null
        var smms: String? = null
        var souGou: String? = null
        var qihoo: String? = null
        var suNing: String? = null
        var juejin: String? = null
        var toutiao: String? = null
        var baiDu: String? = null
        var huluxia: String? = null
        var imgbb: String? = null
        var oos: String? = null
        var neteasy: String? = null
        var niupic: String? = null
        var github: String? = null
        var xiaomi: String? = null
        var privateCfg: RruuPrivate? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options and leaves that name unconsumed. That
            // is why the unknown branch must call skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> distribute = nullableStringAdapter.fromJson(reader)
                1 -> thisSite = nullableStringAdapter.fromJson(reader)
                2 -> aliyun = nullableStringAdapter.fromJson(reader)
                3 -> vimCn = nullableStringAdapter.fromJson(reader)
                4 -> smms = nullableStringAdapter.fromJson(reader)
                5 -> souGou = nullableStringAdapter.fromJson(reader)
                6 -> qihoo = nullableStringAdapter.fromJson(reader)
                7 -> suNing = nullableStringAdapter.fromJson(reader)
                8 -> juejin = nullableStringAdapter.fromJson(reader)
                9 -> toutiao = nullableStringAdapter.fromJson(reader)
                10 -> baiDu = nullableStringAdapter.fromJson(reader)
                11 -> huluxia = nullableStringAdapter.fromJson(reader)
                12 -> imgbb = nullableStringAdapter.fromJson(reader)
                13 -> oos = nullableStringAdapter.fromJson(reader)
                14 -> neteasy = nullableStringAdapter.fromJson(reader)
                15 -> niupic = nullableStringAdapter.fromJson(reader)
                16 -> github = nullableStringAdapter.fromJson(reader)
                17 -> xiaomi = nullableStringAdapter.fromJson(reader)
                18 -> privateCfg = nullableRruuPrivateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader sits just past this object.
        reader.endObject()
        // The constructor runs only after the loop, so the order of keys in the input does not
        // matter. Any key that is missing stays null.
        return RruuUrl(
            distribute = distribute,
            rruu = thisSite,
            ali = aliyun,
            vimCn = vimCn,
            smms = smms,
            sougou = souGou,
            qihoo = qihoo,
            suning = suNing,
            juejin = juejin,
            toutiao = toutiao,
            baidu = baiDu,
            huluxia = huluxia,
            imgbb = imgbb,
            oos = oos,
            neteasy = neteasy,
            niupic = niupic,
            github = github,
            xiaomi = xiaomi,
            `private` = privateCfg
        )
    }
}
