/*
 * Caches five connection settings (host, HTTPS flag, key, user name and album id) that are
 * persisted in the app configuration store. Each getter loads its value from the store on first
 * use and keeps it in a backing field. Each setter updates that field and writes through to the
 * store. refresh reloads every field from the store, reset and update go through the setters, and
 * toModel copies the current values into a CheveretoConfiguration.
 */
package com.quaravex.prinevex.persistence

object CheveretoRegistry {
    /**
     * Every load and write goes through this store. The backing fields only mirror it, so a write
     * made to the store elsewhere stays unseen here until refresh runs.
     */
    private val kvHandler = SPStores.appConfigurationSP

    /**
     * An uninitialized lateinit marks the value as not yet loaded, so the getter reads the store
     * only once for this property.
     */
    private lateinit var _cheveretoHost: String
    var cheveretoHost: String
        get() {
            if (!this::_cheveretoHost.isInitialized) {
                _cheveretoHost = kvHandler["cheveretoHost", ""]!!
            }
            return _cheveretoHost
        }
        set(value) {
            _cheveretoHost = value
            kvHandler.put("cheveretoHost", value)
        }

    /**
     * Kotlin forbids lateinit on a Boolean, so a nullable field is used instead, with null meaning
     * not yet loaded.
     */
    private var _cheveretoIsHttps: Boolean? = null
    var cheveretoIsHttps: Boolean
        get() {
            if (_cheveretoIsHttps == null) {
                _cheveretoIsHttps = kvHandler["cheveretoIsHttps", false]
            }
            // The check above has just filled the field when it was null, so the assertion holds
            // here.
            return _cheveretoIsHttps!!
        }
        set(value) {
            _cheveretoIsHttps = value
            kvHandler.put("cheveretoIsHttps", value)
        }

    private lateinit var _cheveretoKey: String
    var cheveretoKey: String
        get() {
            if (!this::_cheveretoKey.isInitialized) {
                _cheveretoKey = kvHandler["cheveretoKey", ""]!!
            }
            return _cheveretoKey
        }
        set(value) {
            _cheveretoKey = value
            kvHandler.put("cheveretoKey", value)
        }

    private lateinit var _cheveretoUserName: String
    var cheveretoUserName: String
        get() {
            if (!this::_cheveretoUserName.isInitialized) {
                _cheveretoUserName = kvHandler["cheveretoUserName", ""]!!
            }
            return _cheveretoUserName
        }
        set(value) {
            _cheveretoUserName = value
            kvHandler.put("cheveretoUserName", value)
        }

    private lateinit var _cheveretoAlbumId: String
    var cheveretoAlbumId: String
        get() {
            if (!this::_cheveretoAlbumId.isInitialized) {
                _cheveretoAlbumId = kvHandler["cheveretoAlbumId", ""]!!
            }
            return _cheveretoAlbumId
        }
        set(value) {
            _cheveretoAlbumId = value
            kvHandler.put("cheveretoAlbumId", value)
        }


    /**
     * Overwrites all five fields, including ones never read, without writing anything back to the
     * store.
     */
    fun refresh() {
        _cheveretoHost = kvHandler["cheveretoHost", ""]!!
        _cheveretoIsHttps = kvHandler["cheveretoIsHttps", false]
        _cheveretoKey = kvHandler["cheveretoKey", ""]!!
        _cheveretoUserName = kvHandler["cheveretoUserName", ""]!!
        _cheveretoAlbumId = kvHandler["cheveretoAlbumId", ""]!!
    }

    /**
     * Each assignment goes through its setter, so the cleared value is persisted as well as
     * cached.
     */
    fun reset() {
        cheveretoHost = ""
        cheveretoIsHttps = false
        cheveretoKey = ""
        cheveretoUserName = ""
        cheveretoAlbumId = ""
    }

    /**
     * Any property not read before is loaded from the store here by its getter.
     */
    fun toModel(): CheveretoConfiguration {
        return CheveretoConfiguration(
            cheveretoHost = cheveretoHost,
            cheveretoIsHttps = cheveretoIsHttps,
            cheveretoKey = cheveretoKey,
            cheveretoUserName = cheveretoUserName,
            cheveretoAlbumId = cheveretoAlbumId,
        )
    }

    override fun toString(): String {
        return """|cheveretoHost = $cheveretoHost
  |cheveretoIsHttps = $cheveretoIsHttps
  |cheveretoKey = $cheveretoKey
  |cheveretoUserName = $cheveretoUserName
  |cheveretoAlbumId = $cheveretoAlbumId
  """.trimMargin()
    }

    /**
     * Each assignment runs its setter, so this makes five separate writes to the store.
     */
    fun update(configuration: CheveretoConfiguration) {
        this.cheveretoHost = configuration.cheveretoHost
        this.cheveretoIsHttps = configuration.cheveretoIsHttps
        this.cheveretoKey = configuration.cheveretoKey
        this.cheveretoUserName = configuration.cheveretoUserName
        this.cheveretoAlbumId = configuration.cheveretoAlbumId
    }
}
