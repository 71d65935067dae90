/*
 * Converts PolicyContent to and from a JSON object whose keys user_policy and privacy_policy each
 * hold a Policy. One shared Policy adapter from Moshi handles both values in both directions.
 * Reading accepts keys in any order and skips unknown keys, but it fails if either key is missing
 * or null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import java.util.Objects

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PolicyContentJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyContent>() {

    /**
     * The order of these names matters: selectName returns 0 for user_policy and 1 for
     * privacy_policy, which matches the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_policy", "privacy_policy")

    private val policyAdapter: JsonAdapter<Policy> =
        moshi.adapter(Policy::class.java, emptySet(), "user")

    override fun toString(): String = StringBuilder(35)
        .append("GeneratedJsonAdapter(").append("PolicyContent").append(')')
        .toString()

    override fun toJson(writer: JsonWriter, value: PolicyContent?) {
        // A null value throws here instead of writing JSON null, so callers must wrap the adapter
        // with nullSafe() for that case.
        Objects.requireNonNull(
            value,
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_policy")
        policyAdapter.toJson(writer, value!!.user)
        writer.name("privacy_policy")
        policyAdapter.toJson(writer, value.privacy)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PolicyContent {
        var user: Policy? = null
        var privacy: Policy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> user = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("user", "user_policy", reader)
                1 -> privacy = policyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("privacy", "privacy_policy", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its variable null, and that makes missingProperty
        // throw here.
        return PolicyContent(
            user
                ?: throw Util.missingProperty("user", "user_policy", reader),
            privacy
                ?: throw Util.missingProperty("privacy", "privacy_policy", reader)
        )
    }
}
