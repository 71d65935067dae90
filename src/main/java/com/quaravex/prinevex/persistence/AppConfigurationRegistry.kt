/*
 * Keeps 26 app settings in memory, each backed by a key in the key-value store
 * SPStores.appConfigurationSP. Every property loads lazily: its first read fetches the stored
 * value with a fallback and caches it in a nullable backing field, and later reads return that
 * cache without touching the store. Setters update the cache first and then write the store, so
 * the two agree as long as every write goes through this object. refresh reloads every cache from
 * the store, reset writes the defaults back through the setters, and toModel and update copy all
 * properties to and from an AppConfiguration.
 */
package com.quaravex.prinevex.persistence

object AppConfigurationRegistry {
    /**
     * Backing caches: null means the property has not been loaded in this process yet. A non-null
     * value is what the getters hand out, so once a value is loaded it is not read from the store
     * again until refresh replaces it.
     */
    private var _uploadUrlSpliterator: String? = null
    private var _addedTabsJson: String? = null
    private var _emptyTabsManual: Boolean? = null
    private var _screenWidth: Int? = null
    private var _screenHeight: Int? = null
    private var _safeTopHeight: Int? = null
    private var _forceHideNavigation: Boolean? = null
    private var _darkMode: Int? = null
    private var _navigationBarHeight: Int? = null
    private var _isDirectlyUploadAfterSelectPic: Boolean? = null
    private var _isAutoOpenGallery: Boolean? = null
    private var _announcementTimestamp: String? = null
    private var _imageUploadPlatform: String? = null
    private var _isFirstEnterApp: Boolean? = null
    private var _linkStyle: String? = null
    private var _privacyPolicyUpdateTime: String? = null
    private var _userPolicyUpdateTime: String? = null
    private var _userPolicyUrl: String? = null
    private var _privacyPolicyUrl: String? = null
    private var _imageUploadQuality: Int? = null
    private var _isAutoCopy: Boolean? = null
    private var _isDiyLink: Boolean? = null
    private var _linkDiyFileName: String? = null
    private var _linkDiyMarkdown: String? = null
    private var _linkDiyHtml: String? = null
    private var _homeOptionalClouds: String? = null
    /**
     * The only store this object reads or writes. Each key is the property name written as a
     * literal, repeated in the getter, the setter and refresh, and each default is repeated in
     * reset too. Renaming a key or changing a default means editing every copy, or the copies
     * drift apart.
     */
    private val kvHandler = SPStores.appConfigurationSP

    var uploadUrlSpliterator: String
        get() {
            // Only the first read reaches the store. The fallback is the Kotlin literal "\\n",
            // which is two characters, a backslash and the letter n, not a newline character.
            if (_uploadUrlSpliterator == null) {
                _uploadUrlSpliterator = kvHandler.get("uploadUrlSpliterator", "\\n")
            }
            // Until refresh runs, this returns the cached value even if the store was changed by a
            // path that bypasses the setter below.
            return _uploadUrlSpliterator!!
        }
        set(value) {
            // Updating the cache before writing the store means any read in this process sees the
            // new value straight away, without waiting on the store.
            _uploadUrlSpliterator = value
            kvHandler.put("uploadUrlSpliterator", value)
        }

    var addedTabsJson: String
        get() {
            if (_addedTabsJson == null) {
                // The fallback here is an empty string. This object only stores the text; it does
                // not parse or check it as JSON.
                _addedTabsJson = kvHandler.get("addedTabsJson", "")
            }
            return _addedTabsJson!!
        }
        set(value) {
            _addedTabsJson = value
            kvHandler.put("addedTabsJson", value)
        }

    var emptyTabsManual: Boolean
        get() {
            if (_emptyTabsManual == null) {
                _emptyTabsManual = kvHandler.get("emptyTabsManual", false)
            }
            return _emptyTabsManual!!
        }
        set(value) {
            _emptyTabsManual = value
            kvHandler.put("emptyTabsManual", value)
        }

    var screenWidth: Int
        get() {
            if (_screenWidth == null) {
                // The Int properties screenWidth, screenHeight, safeTopHeight, darkMode and
                // navigationBarHeight all fall back to -1. That value is returned until something
                // is stored, and reset writes it back.
                _screenWidth = kvHandler.get("screenWidth", -1)
            }
            return _screenWidth!!
        }
        set(value) {
            // No range check is done, so any Int, negative values included, is cached and stored
            // as given.
            _screenWidth = value
            kvHandler.put("screenWidth", value)
        }

    var screenHeight: Int
        get() {
            if (_screenHeight == null) {
                _screenHeight = kvHandler.get("screenHeight", -1)
            }
            return _screenHeight!!
        }
        set(value) {
            _screenHeight = value
            kvHandler.put("screenHeight", value)
        }

    var safeTopHeight: Int
        get() {
            if (_safeTopHeight == null) {
                _safeTopHeight = kvHandler.get("safeTopHeight", -1)
            }
            return _safeTopHeight!!
        }
        set(value) {
            _safeTopHeight = value
            kvHandler.put("safeTopHeight", value)
        }

    var forceHideNavigation: Boolean
        get() {
            if (_forceHideNavigation == null) {
                _forceHideNavigation = kvHandler.get("forceHideNavigation", false)
            }
            return _forceHideNavigation!!
        }
        set(value) {
            _forceHideNavigation = value
            kvHandler.put("forceHideNavigation", value)
        }

    var darkMode: Int
        get() {
            if (_darkMode == null) {
                // darkMode is held as a plain Int with fallback -1. This object gives no meaning
                // to other values and does not restrict them.
                _darkMode = kvHandler.get("darkMode", -1)
            }
            return _darkMode!!
        }
        set(value) {
            _darkMode = value
            kvHandler.put("darkMode", value)
        }

    var navigationBarHeight: Int
        get() {
            if (_navigationBarHeight == null) {
                _navigationBarHeight = kvHandler.get("navigationBarHeight", -1)
            }
            return _navigationBarHeight!!
        }
        set(value) {
            _navigationBarHeight = value
            kvHandler.put("navigationBarHeight", value)
        }

    var isDirectlyUploadAfterSelectPic: Boolean
        get() {
            if (_isDirectlyUploadAfterSelectPic == null) {
                // Like every other Boolean here except isFirstEnterApp, this one falls back to
                // false when first loaded.
                _isDirectlyUploadAfterSelectPic =
                    kvHandler.get("isDirectlyUploadAfterSelectPic", false)
            }
            return _isDirectlyUploadAfterSelectPic!!
        }
        set(value) {
            _isDirectlyUploadAfterSelectPic = value
            kvHandler.put("isDirectlyUploadAfterSelectPic", value)
        }

    var isAutoOpenGallery: Boolean
        get() {
            if (_isAutoOpenGallery == null) {
                _isAutoOpenGallery = kvHandler.get("isAutoOpenGallery", false)
            }
            return _isAutoOpenGallery!!
        }
        set(value) {
            _isAutoOpenGallery = value
            kvHandler.put("isAutoOpenGallery", value)
        }

    var announcementTimestamp: String
        get() {
            if (_announcementTimestamp == null) {
                _announcementTimestamp = kvHandler.get("announcementTimestamp", "")
            }
            return _announcementTimestamp!!
        }
        set(value) {
            _announcementTimestamp = value
            kvHandler.put("announcementTimestamp", value)
        }

    var imageUploadPlatform: String
        get() {
            if (_imageUploadPlatform == null) {
                // The fallback is "platform_diy". The setter accepts any string, so an unknown
                // value is stored as it is and checking it is left to whoever reads it.
                _imageUploadPlatform = kvHandler.get("imageUploadPlatform", "platform_diy")
            }
            return _imageUploadPlatform!!
        }
        set(value) {
            _imageUploadPlatform = value
            kvHandler.put("imageUploadPlatform", value)
        }

    var isFirstEnterApp: Boolean
        get() {
            if (_isFirstEnterApp == null) {
                // isFirstEnterApp is the only Boolean setting whose fallback and reset value is
                // true. Every other Boolean uses false.
                _isFirstEnterApp = kvHandler.get("isFirstEnterApp", true)
            }
            return _isFirstEnterApp!!
        }
        set(value) {
            _isFirstEnterApp = value
            kvHandler.put("isFirstEnterApp", value)
        }

    var linkStyle: String
        get() {
            if (_linkStyle == null) {
                // The fallback is "link_style_url". As with imageUploadPlatform, any string can be
                // stored.
                _linkStyle = kvHandler.get("linkStyle", "link_style_url")
            }
            return _linkStyle!!
        }
        set(value) {
            _linkStyle = value
            kvHandler.put("linkStyle", value)
        }

    var privacyPolicyUpdateTime: String
        get() {
            if (_privacyPolicyUpdateTime == null) {
                // The two policy update-time settings are kept as strings with an empty fallback.
                // This object does not parse them as times or compare them.
                _privacyPolicyUpdateTime = kvHandler.get("privacyPolicyUpdateTime", "")
            }
            return _privacyPolicyUpdateTime!!
        }
        set(value) {
            _privacyPolicyUpdateTime = value
            kvHandler.put("privacyPolicyUpdateTime", value)
        }

    var userPolicyUpdateTime: String
        get() {
            if (_userPolicyUpdateTime == null) {
                _userPolicyUpdateTime = kvHandler.get("userPolicyUpdateTime", "")
            }
            return _userPolicyUpdateTime!!
        }
        set(value) {
            _userPolicyUpdateTime = value
            kvHandler.put("userPolicyUpdateTime", value)
        }

    var userPolicyUrl: String
        get() {
            if (_userPolicyUrl == null) {
                // Policy URLs are stored as given, with an empty fallback, and are not checked to
                // be well formed.
                _userPolicyUrl = kvHandler.get("userPolicyUrl", "")
            }
            return _userPolicyUrl!!
        }
        set(value) {
            _userPolicyUrl = value
            kvHandler.put("userPolicyUrl", value)
        }

    var privacyPolicyUrl: String
        get() {
            if (_privacyPolicyUrl == null) {
                _privacyPolicyUrl = kvHandler.get("privacyPolicyUrl", "")
            }
            return _privacyPolicyUrl!!
        }
        set(value) {
            _privacyPolicyUrl = value
            kvHandler.put("privacyPolicyUrl", value)
        }

    var imageUploadQuality: Int
        get() {
            if (_imageUploadQuality == null) {
                // The fallback is 80. The setter does not clamp the value, so a value outside
                // whatever range the consumer expects is stored unchanged.
                _imageUploadQuality = kvHandler.get("imageUploadQuality", 80)
            }
            return _imageUploadQuality!!
        }
        set(value) {
            _imageUploadQuality = value
            kvHandler.put("imageUploadQuality", value)
        }

    var isAutoCopy: Boolean
        get() {
            if (_isAutoCopy == null) {
                _isAutoCopy = kvHandler.get("isAutoCopy", false)
            }
            return _isAutoCopy!!
        }
        set(value) {
            _isAutoCopy = value
            kvHandler.put("isAutoCopy", value)
        }

    var isDiyLink: Boolean
        get() {
            if (_isDiyLink == null) {
                _isDiyLink = kvHandler.get("isDiyLink", false)
            }
            return _isDiyLink!!
        }
        set(value) {
            _isDiyLink = value
            kvHandler.put("isDiyLink", value)
        }

    var linkDiyFileName: String
        get() {
            if (_linkDiyFileName == null) {
                // The link templates are stored verbatim with their brace placeholders. No
                // substitution happens in this object, and the file-name and markdown templates
                // share the same fallback.
                _linkDiyFileName = kvHandler.get("linkDiyFileName", "{xbtc_file_name}")
            }
            return _linkDiyFileName!!
        }
        set(value) {
            _linkDiyFileName = value
            kvHandler.put("linkDiyFileName", value)
        }

    var linkDiyMarkdown: String
        get() {
            if (_linkDiyMarkdown == null) {
                _linkDiyMarkdown = kvHandler.get("linkDiyMarkdown", "{xbtc_file_name}")
            }
            return _linkDiyMarkdown!!
        }
        set(value) {
            _linkDiyMarkdown = value
            kvHandler.put("linkDiyMarkdown", value)
        }

    var linkDiyHtml: String
        get() {
            if (_linkDiyHtml == null) {
                // This fallback is the longest of the defaults. The same literal appears again in
                // refresh and reset, and all three copies must match so that a first load, a
                // refresh and a reset agree.
                _linkDiyHtml =
                    kvHandler.get("linkDiyHtml", "{xbtc_file_name}.{xbtc_mimetype}{,}{xbtc_file_name}")
            }
            return _linkDiyHtml!!
        }
        set(value) {
            _linkDiyHtml = value
            kvHandler.put("linkDiyHtml", value)
        }

    var homeOptionalClouds: String
        get() {
            if (_homeOptionalClouds == null) {
                // Like the other string settings, this one falls back to an empty string, and any
                // string is accepted on write.
                _homeOptionalClouds = kvHandler.get("homeOptionalClouds", "")
            }
            return _homeOptionalClouds!!
        }
        set(value) {
            _homeOptionalClouds = value
            kvHandler.put("homeOptionalClouds", value)
        }

    /**
     * Eagerly reloads all 26 caches from the store and overwrites whatever they held, with the
     * same fallbacks the getters use. Call it after the store has been changed by code that
     * bypasses these setters, because otherwise the getters keep returning their old cached
     * values.
     */
    fun refresh() {
        _uploadUrlSpliterator = kvHandler.get("uploadUrlSpliterator", "\\n")
        _addedTabsJson = kvHandler.get("addedTabsJson", "")
        _emptyTabsManual = kvHandler.get("emptyTabsManual", false)
        _screenWidth = kvHandler.get("screenWidth", -1)
        _screenHeight = kvHandler.get("screenHeight", -1)
        _safeTopHeight = kvHandler.get("safeTopHeight", -1)
        _forceHideNavigation = kvHandler.get("forceHideNavigation", false)
        _darkMode = kvHandler.get("darkMode", -1)
        _navigationBarHeight = kvHandler.get("navigationBarHeight", -1)
        _isDirectlyUploadAfterSelectPic = kvHandler.get("isDirectlyUploadAfterSelectPic", false)
        _isAutoOpenGallery = kvHandler.get("isAutoOpenGallery", false)
        _announcementTimestamp = kvHandler.get("announcementTimestamp", "")
        _imageUploadPlatform = kvHandler.get("imageUploadPlatform", "platform_diy")
        _isFirstEnterApp = kvHandler.get("isFirstEnterApp", true)
        _linkStyle = kvHandler.get("linkStyle", "link_style_url")
        _privacyPolicyUpdateTime = kvHandler.get("privacyPolicyUpdateTime", "")
        _userPolicyUpdateTime = kvHandler.get("userPolicyUpdateTime", "")
        _userPolicyUrl = kvHandler.get("userPolicyUrl", "")
        _privacyPolicyUrl = kvHandler.get("privacyPolicyUrl", "")
        _imageUploadQuality = kvHandler.get("imageUploadQuality", 80)
        _isAutoCopy = kvHandler.get("isAutoCopy", false)
        _isDiyLink = kvHandler.get("isDiyLink", false)
        _linkDiyFileName = kvHandler.get("linkDiyFileName", "{xbtc_file_name}")
        _linkDiyMarkdown = kvHandler.get("linkDiyMarkdown", "{xbtc_file_name}")
        _linkDiyHtml =
            kvHandler.get("linkDiyHtml", "{xbtc_file_name}.{xbtc_mimetype}{,}{xbtc_file_name}")
        _homeOptionalClouds = kvHandler.get("homeOptionalClouds", "")
    }


    /**
     * Goes through the public setters, so each default is both cached and written to the store,
     * which makes 26 writes. The literals duplicate the getter fallbacks, so after a reset a store
     * read gives the same values a fresh install would.
     */
    fun reset() {
        uploadUrlSpliterator = "\\n"
        addedTabsJson = ""
        emptyTabsManual = false
        screenWidth = -1
        screenHeight = -1
        safeTopHeight = -1
        forceHideNavigation = false
        darkMode = -1
        navigationBarHeight = -1
        isDirectlyUploadAfterSelectPic = false
        isAutoOpenGallery = false
        announcementTimestamp = ""
        imageUploadPlatform = "platform_diy"
        isFirstEnterApp = true
        linkStyle = "link_style_url"
        privacyPolicyUpdateTime = ""
        userPolicyUpdateTime = ""
        userPolicyUrl = ""
        privacyPolicyUrl = ""
        imageUploadQuality = 80
        isAutoCopy = false
        isDiyLink = false
        linkDiyFileName = "{xbtc_file_name}"
        linkDiyMarkdown = "{xbtc_file_name}"
        linkDiyHtml = "{xbtc_file_name}.{xbtc_mimetype}{,}{xbtc_file_name}"
        homeOptionalClouds = ""
    }

    /**
     * Reads each value through its getter, so any setting not yet loaded is fetched from the store
     * here. The arguments are positional, so their order must match the constructor's parameter
     * order. Swapping two of the same type, such as screenWidth and screenHeight, would still
     * compile and would silently mix up the values.
     */
    fun toModel(): AppConfiguration {
        return AppConfiguration(
            uploadUrlSpliterator, addedTabsJson, emptyTabsManual, screenWidth,
            screenHeight, safeTopHeight, forceHideNavigation, darkMode,
            navigationBarHeight, isDirectlyUploadAfterSelectPic, isAutoOpenGallery,
            announcementTimestamp, imageUploadPlatform, isFirstEnterApp, linkStyle,
            privacyPolicyUpdateTime, userPolicyUpdateTime, userPolicyUrl, privacyPolicyUrl,
            imageUploadQuality, isAutoCopy, isDiyLink, linkDiyFileName, linkDiyMarkdown,
            linkDiyHtml, homeOptionalClouds
        )
    }


    /**
     * Builds one "name = value" line per property. trimMargin removes everything up to and
     * including each leading | and drops the blank last line. Because the getters are called,
     * turning the object into a string also loads any settings that were not loaded yet.
     */
    override fun toString() = """|uploadUrlSpliterator = $uploadUrlSpliterator
  |addedTabsJson = $addedTabsJson
  |emptyTabsManual = $emptyTabsManual
  |screenWidth = $screenWidth
  |screenHeight = $screenHeight
  |safeTopHeight = $safeTopHeight
  |forceHideNavigation = $forceHideNavigation
  |darkMode = $darkMode
  |navigationBarHeight = $navigationBarHeight
  |isDirectlyUploadAfterSelectPic = $isDirectlyUploadAfterSelectPic
  |isAutoOpenGallery = $isAutoOpenGallery
  |announcementTimestamp = $announcementTimestamp
  |imageUploadPlatform = $imageUploadPlatform
  |isFirstEnterApp = $isFirstEnterApp
  |linkStyle = $linkStyle
  |privacyPolicyUpdateTime = $privacyPolicyUpdateTime
  |userPolicyUpdateTime = $userPolicyUpdateTime
  |userPolicyUrl = $userPolicyUrl
  |privacyPolicyUrl = $privacyPolicyUrl
  |imageUploadQuality = $imageUploadQuality
  |isAutoCopy = $isAutoCopy
  |isDiyLink = $isDiyLink
  |linkDiyFileName = $linkDiyFileName
  |linkDiyMarkdown = $linkDiyMarkdown
  |linkDiyHtml = $linkDiyHtml
  |homeOptionalClouds = $homeOptionalClouds
  """.trimMargin()

    /**
     * Overwrites every setting from the snapshot through the setters, so all 26 values are cached
     * and written, unchanged ones included. The properties are matched by name, not position, so
     * the order of these lines makes no difference. A round trip through toModel and update writes
     * back the same values.
     */
    fun update(configuration: AppConfiguration) {
        uploadUrlSpliterator = configuration.uploadUrlSpliterator
        addedTabsJson = configuration.addedTabsJson
        emptyTabsManual = configuration.emptyTabsManual
        screenWidth = configuration.screenWidth
        screenHeight = configuration.screenHeight
        safeTopHeight = configuration.safeTopHeight
        forceHideNavigation = configuration.forceHideNavigation
        darkMode = configuration.darkMode
        navigationBarHeight = configuration.navigationBarHeight
        isDirectlyUploadAfterSelectPic = configuration.isDirectlyUploadAfterSelectPic
        isAutoOpenGallery = configuration.isAutoOpenGallery
        announcementTimestamp = configuration.announcementTimestamp
        imageUploadPlatform = configuration.imageUploadPlatform
        isFirstEnterApp = configuration.isFirstEnterApp
        linkStyle = configuration.linkStyle
        privacyPolicyUpdateTime = configuration.privacyPolicyUpdateTime
        userPolicyUpdateTime = configuration.userPolicyUpdateTime
        userPolicyUrl = configuration.userPolicyUrl
        privacyPolicyUrl = configuration.privacyPolicyUrl
        imageUploadQuality = configuration.imageUploadQuality
        isAutoCopy = configuration.isAutoCopy
        isDiyLink = configuration.isDiyLink
        linkDiyFileName = configuration.linkDiyFileName
        linkDiyMarkdown = configuration.linkDiyMarkdown
        linkDiyHtml = configuration.linkDiyHtml
        homeOptionalClouds = configuration.homeOptionalClouds
    }
}
