/*
 * Data holder whose JSON adapter Moshi generates; every field except user has a default, so only
 * user must be passed when constructing it.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Webdav(
    val objectId: String? = null,
    val url: String = "",
    val userName: String = "",
    val account: String = "",
    val pwd: String = "",
    val user: BmobPointer,

)
