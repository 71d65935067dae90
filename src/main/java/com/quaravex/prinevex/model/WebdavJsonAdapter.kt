/*
 * Converts Webdav objects to and from JSON objects with the keys objectId, url, userName, account,
 * pwd and user. fromJson reads each known key through a per-type adapter and records which of the
 * first five keys it saw in a bit mask. It then builds the object directly when all five were
 * present, or otherwise through a reflective constructor that takes the mask. toJson writes all
 * six keys in the same fixed order.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebdavJsonAdapter(moshi: Moshi) : JsonAdapter<Webdav>() {

    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("objectId", "url", "userName", "account", "pwd", "user")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "objectId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    private val bmobPointerAdapter: JsonAdapter<BmobPointer> = moshi.adapter(BmobPointer::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<Webdav>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Webdav"})"

    override fun fromJson(reader: JsonReader): Webdav {
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask = -1
        var objectId: String? = null
        var url: String? = null
        var userName: String? = null
        var account: String? = null
        var pwd: String? = null
        var user: BmobPointer? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    objectId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A key that is present with a null value fails here, while an absent key only
                    // leaves bit 1 set.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName", "userName", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    pwd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pwd", "pwd", reader)
                    mask = mask and 0x10.inv()
                }
                // user clears no bit because it has no default, and its absence is caught only
                // after the object ends.
                5 -> user = bmobPointerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown keys and their values are skipped so that extra fields do not stop
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        if (mask == -32) {
            return Webdav(
                objectId,
                url as String,
                userName as String,
                account as String,
                pwd as String,
                user ?: throw Util.missingProperty("user", "user", reader)
            )
        }
        // Looked up once and then reused, with the six properties followed by the int mask and the
        // marker type.
        val localConstructor = this.constructorRef ?: Webdav::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            BmobPointer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The set bits in the mask tell the constructor which parameters take their defaults
        // instead of the null passed here.
        return localConstructor.newInstance(
            objectId,
            url,
            userName,
            account,
            pwd,
            user ?: throw Util.missingProperty("user", "user", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Webdav?) {
        if (value == null) {
            // A null value is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectId")
        nullableStringAdapter.toJson(writer, value.objectId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("pwd")
        stringAdapter.toJson(writer, value.pwd)
        writer.name("user")
        bmobPointerAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
