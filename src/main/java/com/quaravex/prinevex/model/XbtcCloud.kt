/*
 * Models an image host that Moshi can read and write as JSON, and builds the fixed host list.
 * all() pairs each platform key with a label resource, using the key as both id and platform, then
 * appends the create() entry.
 */
package com.quaravex.prinevex.model

import com.quaravex.prinevex.R
import com.squareup.moshi.JsonClass
import com.toolkit.core.utils.getResString as getStringById

/**
 * With the generated adapter, all four properties are non-null Strings without defaults, so JSON
 * missing any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class XbtcCloud(
    val id: String,
    val name: String,
    val platform: String,
    val alia: String
) {
    companion object {
        /**
         * Id, name and platform all come from R.string.info, so they are equal; alia stays empty.
         */
        fun create() = XbtcCloud(
            id = getStringById(R.string.info),
            name = getStringById(R.string.info),
            platform = getStringById(R.string.info),
            alia = "",
        )

        /**
         * Every host whose images the upload page lists (CloudPagerAdapter's pages), once, by its platform, then the
         * history tab.
         */
        fun all(): List<XbtcCloud> = listOf(
            "platform_github" to R.string.github, "platform_gitee" to R.string.gitee, "platform_coding" to R.string.coding,
            "platform_qiniu" to R.string.qiniu, "platform_cos" to R.string.tx, "platform_alioss" to R.string.oos,
            "platform_upyun" to R.string.upyun, "platform_ucloud" to R.string.ucloud, "platform_smms_register" to R.string.smms,
            "platform_hello" to R.string.hello, "platform_lsky" to R.string.lsky,
        ).map { (platform, name) -> XbtcCloud(id = platform, name = getStringById(name), platform = platform, alia = "") } + create()
    }
}
