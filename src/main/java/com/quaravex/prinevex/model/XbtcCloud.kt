package com.quaravex.prinevex.model

import com.quaravex.prinevex.R
import com.squareup.moshi.JsonClass
import com.toolkit.core.utils.getResString as getStringById

@JsonClass(generateAdapter = true)
data class XbtcCloud(
    val id: String,
    val name: String,
    val platform: String,
    val alia: String
) {
    companion object {
        /**
         * Fills id, name and platform from the same R.string.info resource; alia stays empty.
         */
        fun create() = XbtcCloud(
            id = getStringById(R.string.info),
            name = getStringById(R.string.info),
            platform = getStringById(R.string.info),
            alia = "",
        )
    }
}
