/*
 * Converts a PayjsJsapi to and from a JSON object of six string fields, using one shared Moshi
 * String adapter for every value. Writing emits the fields in a fixed order. Reading collects each
 * field into a local, ignores unknown keys, and only checks that every field is present after the
 * object is closed. The JSON key "package" is tied to the packageInfo property in both directions.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PayjsJsapiJsonAdapter(moshi: Moshi) : JsonAdapter<PayjsJsapi>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "appId",
            "nonceStr",
            "package",
            "paySign",
            "signType",
            "timeStamp")

    /**
     * This adapter is reused for all six fields, so none of them accepts a non-string JSON value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("PayjsJsapi").append(')').toString()
    }

    /**
     * A null value throws instead of writing JSON null. Each property is written through the
     * String adapter, with packageInfo under the key "package".
     */
    override fun toJson(writer: JsonWriter, value_: PayjsJsapi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("nonceStr")
        stringAdapter.toJson(writer, value_.nonceStr)
        writer.name("package")
        stringAdapter.toJson(writer, value_.packageInfo)
        writer.name("paySign")
        stringAdapter.toJson(writer, value_.paySign)
        writer.name("signType")
        stringAdapter.toJson(writer, value_.signType)
        writer.name("timeStamp")
        stringAdapter.toJson(writer, value_.timeStamp)
        writer.endObject()
    }

    /**
     * An explicit JSON null for a known key throws unexpectedNull straight away. A key that never
     * appears throws missingProperty only after endObject. If a key repeats, the later value
     * replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): PayjsJsapi {
        reader.beginObject()
        var appId: String? = null
        var nonceStr: String? = null
        var packageInfo: String? = null
        var paySign: String? = null
        var signType: String? = null
        var timeStamp: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
                }
                1 -> {
                    nonceStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonceStr", "nonceStr", reader)
                }
                2 -> {
                    packageInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageInfo", "package", reader)
                }
                3 -> {
                    paySign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paySign", "paySign", reader)
                }
                4 -> {
                    signType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signType", "signType", reader)
                }
                5 -> {
                    timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in this fixed order, so if several fields are absent, the error names
        // appId before the others.
        if (appId == null) {
            throw Util.missingProperty("appId", "appId", reader)
        }
        if (nonceStr == null) {
            throw Util.missingProperty("nonceStr", "nonceStr", reader)
        }
        if (packageInfo == null) {
            throw Util.missingProperty("packageInfo", "package", reader)
        }
        if (paySign == null) {
            throw Util.missingProperty("paySign", "paySign", reader)
        }
        if (signType == null) {
            throw Util.missingProperty("signType", "signType", reader)
        }
        if (timeStamp == null) {
            throw Util.missingProperty("timeStamp", "timeStamp", reader)
        }
        // Arguments are positional, so they must stay in the same order as the PayjsJsapi
        // constructor.
        return PayjsJsapi(appId, nonceStr, packageInfo, paySign, signType, timeStamp)
    }
}
