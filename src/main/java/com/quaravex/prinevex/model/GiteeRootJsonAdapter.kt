/*
 * Converts a GiteeRoot to and from a JSON object with eleven string fields. It maps Kotlin
 * property names such as downloadUrl and htmlUrl to JSON keys such as download_url and html_url.
 * Both directions use one String adapter, which is obtained from the Moshi instance at
 * construction. Reading matches each key against a fixed options table and stores its value in a
 * local nullable variable. The object is built only after the closing brace has been consumed, so
 * a null value fails immediately while an absent key fails at the end.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GiteeRootJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GiteeRoot>() {
    /**
     * The order of keys here fixes the indexes that selectName returns in fromJson: index 0 is
     * content and 10 is url. Inserting or reordering a key therefore means renumbering every
     * branch of the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "content",
            "download_url",
            "encoding",
            "html_url",
            "_links",
            "name",
            "path",
            "sha",
            "size",
            "type",
            "url",
        )

    /**
     * One adapter serves every field because all eleven properties are String. The field name
     * passed here is what Moshi reports if the adapter lookup fails; it does not limit which
     * fields use the adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "content",
        )

    override fun toString(): String = "GeneratedJsonAdapter(GiteeRoot)"

    override fun toJson(
        writer: JsonWriter,
        value: GiteeRoot?,
    ) {
        // Unlike missing fields on read, a null root is rejected outright on write instead of
        // being emitted as JSON null. The exception text names the nullSafe wrapper as the way to
        // permit it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and every value goes through
        // the shared string adapter. Output from this method therefore carries exactly the keys
        // fromJson requires.
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("download_url")
        stringAdapter.toJson(writer, value.downloadUrl)
        writer.name("encoding")
        stringAdapter.toJson(writer, value.encoding)
        writer.name("html_url")
        stringAdapter.toJson(writer, value.htmlUrl)
        writer.name("_links")
        stringAdapter.toJson(writer, value.links)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("sha")
        stringAdapter.toJson(writer, value.sha)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Keys may arrive in any order. Each branch overwrites its variable, so a duplicated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): GiteeRoot {
        var content: String? = null
        var downloadUrl: String? = null
        var encoding: String? = null
        var htmlUrl: String? = null
        var links: String? = null
        var name: String? = null
        var path: String? = null
        var sha: String? = null
        var size: String? = null
        var type: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws here at once, naming both the
                // Kotlin property and the JSON key. An absent key is different: it is detected
                // only after the loop.
                0 ->
                    content =
                        (
                            stringAdapter.fromJson(
                                reader,
                            ) ?: throw unexpectedNull(
                                "content",
                                "content",
                                reader,
                            )
                        )
                1 ->
                    downloadUrl =
                        (
                            stringAdapter.fromJson(
                                reader,
                            ) ?: throw unexpectedNull(
                                "downloadUrl", "download_url",
                                reader,
                            )
                        )
                2 ->
                    encoding =
                        (
                            stringAdapter.fromJson(
                                reader,
                            ) ?: throw unexpectedNull(
                                "encoding", "encoding",
                                reader,
                            )
                        )
                3 ->
                    htmlUrl =
                        (
                            stringAdapter.fromJson(
                                reader,
                            ) ?: throw unexpectedNull(
                                "htmlUrl", "html_url",
                                reader,
                            )
                        )
                4 ->
                    links =
                        (
                            stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull(
                                    "links", "_links",
                                    reader,
                                )
                        )
                5 ->
                    name =
                        (
                            stringAdapter.fromJson(
                                reader,
                            ) ?: throw unexpectedNull(
                                "name", "name",
                                reader,
                            )
                        )
                6 ->
                    path =
                        (
                            stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull(
                                    "path", "path",
                                    reader,
                                )
                        )
                7 ->
                    sha =
                        (
                            stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull("sha", "sha", reader)
                        )
                8 ->
                    size =
                        (
                            stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull("size", "size", reader)
                        )
                9 ->
                    type =
                        (
                            stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull("type", "type", reader)
                        )
                10 -> url = (stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader))
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name so that the reader lands on
                    // the next key. Without this step, the loop would treat the ignored value as a
                    // name. For example, an extra key outside the table is dropped and parsing
                    // continues.
                    reader.skipValue()
                }
            }
        }
        // Because the closing brace is consumed before any presence check, a missing key is
        // reported only after the entire object has been read.
        reader.endObject()

        // Every property is required. For example, an object lacking "sha" but otherwise complete
        // still parses every other key, then throws on the sha line with both names given as sha.
        return GiteeRoot(
            content = content ?: throw missingProperty("content", "content", reader),
            downloadUrl = downloadUrl ?: throw missingProperty("downloadUrl", "download_url", reader),
            encoding = encoding ?: throw missingProperty("encoding", "encoding", reader),
            htmlUrl = htmlUrl ?: throw missingProperty("htmlUrl", "html_url", reader),
            links = links ?: throw missingProperty("links", "_links", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            path = path ?: throw missingProperty("path", "path", reader),
            sha = sha ?: throw missingProperty("sha", "sha", reader),
            size = size ?: throw missingProperty("size", "size", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            url = url ?: throw missingProperty("url", "url", reader),
        )
    }
}
