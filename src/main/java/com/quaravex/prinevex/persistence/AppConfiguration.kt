/*
 * Holds app settings as one immutable value that Moshi turns into JSON and back. Properties marked
 * @Transient are never written, and after a read they take their defaults, as does any key missing
 * from the stored JSON. Every property is a val, so a change means building a new copy.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this adapter at compile time, which needs a default on every
 * transient property.
 */
@JsonClass(generateAdapter = true)
data class AppConfiguration(
    val uploadUrlSpliterator: String = "\\n",

    val addedTabsJson: String = "",

    val emptyTabsManual: Boolean = false,

    @Transient
    val screenWidth: Int = -1,

    @Transient
    val screenHeight: Int = -1,

    @Transient
    val safeTopHeight: Int = -1,

    @Transient
    val forceHideNavigation: Boolean = false,

    @Transient
    val darkMode: Int = -1,

    val navigationBarHeight: Int = -1,

    /**
     * 是否在选择图片后直接上传
     */
    val isDirectlyUploadAfterSelectPic: Boolean = false,

    /**
     * 是否自动打开相册
     */
    val isAutoOpenGallery: Boolean = false,

    @Transient
    val announcementTimestamp: String = "",

    val imageUploadPlatform: String = "platform_diy",

    @Transient
    val isFirstEnterApp: Boolean = true,

    val linkStyle: String = "link_style_url",

    // 隐私政策更新时间
    @Transient
    val privacyPolicyUpdateTime: String = "",

    @Transient
    val userPolicyUpdateTime: String = "",

    @Transient
    val userPolicyUrl: String = "",

    @Transient
    val privacyPolicyUrl: String = "",

    val imageUploadQuality: Int = 80,
    val isAutoCopy: Boolean = false,
    val isDiyLink: Boolean = false,
    val linkDiyFileName: String = "{xbtc_file_name}",
    val linkDiyMarkdown: String = "{xbtc_file_name}",
    val linkDiyHtml: String = "{xbtc_file_name}.{xbtc_mimetype}{,}{xbtc_file_name}",

    val homeOptionalClouds: String = "",
)
