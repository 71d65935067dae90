/*
 * Room entity and Moshi-serializable record of an HTTP request configuration, with extra fields
 * and headers stored as comma-separated key:value text. The two map properties parse that text on
 * every read, and getFormated writes a map back in the same form. The default id derives from host
 * plus alia, so records sharing both get equal ids.
 */
package com.quaravex.prinevex.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import unnamed.hash

@Entity(tableName = "table_diy")
@JsonClass(generateAdapter = true)
data class DiyCloudConfiguration(
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_check") val isCheck: Boolean = false,
    val method: String = "POST",
    val mediaType: String = FORM,
    val host: String = "",
    val imageField: String = "",
    val extras: String = "",
    val headers: String = "",
    val responseImg: String = "",
    val alia: String = "",
    @PrimaryKey val id: String = generateId(host, alia)
) {
    val extrasMap: Map<String, String>
        get() = mutableMapOf<String, String>().also { map ->
            if (extras.contains(':')) {
                // Splitting on commas first means a value cannot itself contain a comma.
                extras.split(",").forEach {
                    val extra = it.split(":")
                    if (extra.size > 1) {
                        // Only the first colon separates the key, so "a:b:c" gives key "a" and
                        // value "b:c". Entries with no colon are skipped, and a repeated key keeps
                        // its last value.
                        map[extra.first()] = it.substring(extra.first().length + 1)
                    }
                }
            }
        }

    val headersMap: Map<String, String>
        get() = mutableMapOf<String, String>().also { map ->
            if (headers.contains(':')) {
                headers.split(",").forEach {
                    val extra = it.split(":")
                    if (extra.size > 1) {
                        map[extra.first()] = it.substring(extra.first().length + 1)
                    }
                }
            }
        }

    companion object {
        const val TAG = "DiyCloudConfiguration"

        const val FORM = "multipart/form-data"
        const val FORM_URLENCODED = "application/x-www-form-urlencoded"
        const val JSON = "application/json"

        /**
         * A comma follows every entry but the last, so {a=1, b=2} gives "a:1,b:2" and an empty map
         * gives "".
         */
        fun getFormated(map: Map<String, String>): String = StringBuilder().also {
            map.entries.forEachIndexed { index, entry ->
                if (index < (map.size -1)) {
                    it.append(entry.key)
                        .append(":")
                        .append(entry.value)
                        .append(",")
                } else {
                    it.append(entry.key)
                        .append(":")
                        .append(entry.value)
                }
            }
        }.toString()

        fun generateId(host: String, alia: String): String = (host + alia).hash()
    }
}
