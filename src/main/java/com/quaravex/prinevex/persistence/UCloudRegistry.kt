/*
 * Keeps nine cloud settings in memory, each backed by a store entry whose key is the property
 * name. A getter reads the store only while its cache field is null, so later reads return the
 * cached value. A setter updates the cache and also writes to the store. refresh reloads every
 * cache field from the store, so values written there by other code become visible. reset, update
 * and toModel move all nine values at once through the same getters and setters.
 */
package com.quaravex.prinevex.persistence

object UCloudRegistry {
    /**
     * Every get and put below goes through this one store, and each key is the literal property
     * name.
     */
    private val kvHandler = SPStores.cloudConfigurationSP
    /**
     * Null in these fields means the value has not been loaded yet. Once loaded or set, a field
     * stays non-null, which the !! in each getter relies on.
     */
    private var _ucloudAlia: String? = null
    private var _ucloudCustomHost: String? = null
    private var _ucloudHost: String? = null
    private var _ucloudId: String? = null
    private var _ucloudIsCheck: Boolean? = null
    private var _ucloudPrivateKey: String? = null
    private var _ucloudPublicKey: String? = null
    private var _ucloudSavePath: String? = null
    private var _ucloudSavePaths: String? = null

    var ucloudAlia: String
        get() {
            if (_ucloudAlia == null) {
                // A missing key yields the default empty string. The cast fails if the store holds
                // a value of another type under this key.
                _ucloudAlia = kvHandler.get("ucloudAlia", "") as String
            }
            return _ucloudAlia!!
        }
        set(value) {
            _ucloudAlia = value
            // The cache is set before the store write, so the next get returns the new value
            // without reading the store again.
            kvHandler.put("ucloudAlia", value)
        }

    var ucloudCustomHost: String
        get() {
            if (_ucloudCustomHost == null) {
                _ucloudCustomHost = kvHandler.get("ucloudCustomHost", "") as String
            }
            return _ucloudCustomHost!!
        }
        set(value) {
            _ucloudCustomHost = value
            kvHandler.put("ucloudCustomHost", value)
        }

    var ucloudHost: String
        get() {
            if (_ucloudHost == null) {
                _ucloudHost = kvHandler.get("ucloudHost", "") as String
            }
            return _ucloudHost!!
        }
        set(value) {
            _ucloudHost = value
            kvHandler.put("ucloudHost", value)
        }

    var ucloudId: String
        get() {
            if (_ucloudId == null) {
                _ucloudId = kvHandler.get("ucloudId", "") as String
            }
            return _ucloudId!!
        }
        set(value) {
            _ucloudId = value
            kvHandler.put("ucloudId", value)
        }

    var ucloudIsCheck: Boolean
        get() {
            if (_ucloudIsCheck == null) {
                // Unlike the string settings, this one defaults to false when the key is absent.
                _ucloudIsCheck = kvHandler.get("ucloudIsCheck", false) as Boolean
            }
            return _ucloudIsCheck!!
        }
        set(value) {
            _ucloudIsCheck = value
            kvHandler.put("ucloudIsCheck", value)
        }

    var ucloudPrivateKey: String
        get() {
            if (_ucloudPrivateKey == null) {
                _ucloudPrivateKey = kvHandler.get("ucloudPrivateKey", "") as String
            }
            return _ucloudPrivateKey!!
        }
        set(value) {
            _ucloudPrivateKey = value
            kvHandler.put("ucloudPrivateKey", value)
        }

    var ucloudPublicKey: String
        get() {
            if (_ucloudPublicKey == null) {
                _ucloudPublicKey = kvHandler.get("ucloudPublicKey", "") as String
            }
            return _ucloudPublicKey!!
        }
        set(value) {
            _ucloudPublicKey = value
            kvHandler.put("ucloudPublicKey", value)
        }

    var ucloudSavePath: String
        get() {
            if (_ucloudSavePath == null) {
                _ucloudSavePath = kvHandler.get("ucloudSavePath", "") as String
            }
            return _ucloudSavePath!!
        }
        set(value) {
            _ucloudSavePath = value
            kvHandler.put("ucloudSavePath", value)
        }

    var ucloudSavePaths: String
        get() {
            if (_ucloudSavePaths == null) {
                _ucloudSavePaths = kvHandler.get("ucloudSavePaths", "") as String
            }
            return _ucloudSavePaths!!
        }
        set(value) {
            _ucloudSavePaths = value
            kvHandler.put("ucloudSavePaths", value)
        }

    fun refresh() {
        // Each cache field is overwritten whether or not it was loaded before, so the getters then
        // reflect the store's current contents.
        _ucloudPublicKey = kvHandler.get("ucloudPublicKey", "") as String
        _ucloudPrivateKey = kvHandler.get("ucloudPrivateKey", "") as String
        _ucloudHost = kvHandler.get("ucloudHost", "") as String
        _ucloudCustomHost = kvHandler.get("ucloudCustomHost", "") as String
        _ucloudIsCheck = kvHandler.get("ucloudIsCheck", false) as Boolean
        _ucloudId = kvHandler.get("ucloudId", "") as String
        _ucloudAlia = kvHandler.get("ucloudAlia", "") as String
        _ucloudSavePath = kvHandler.get("ucloudSavePath", "") as String
        _ucloudSavePaths = kvHandler.get("ucloudSavePaths", "") as String
    }

    fun reset() {
        // These assignments call the setters, so the defaults are written to the store as well as
        // to the cache.
        ucloudPublicKey = ""
        ucloudPrivateKey = ""
        ucloudHost = ""
        ucloudCustomHost = ""
        ucloudIsCheck = false
        ucloudId = ""
        ucloudAlia = ""
        ucloudSavePath = ""
        ucloudSavePaths = ""
    }

    /**
     * Arguments are passed by position. The fifth is always 0L, so no stored value fills that slot
     * of UCloudConfiguration.
     */
    fun toModel() = UCloudConfiguration(
        ucloudPublicKey,
        ucloudPrivateKey,
        ucloudHost,
        ucloudCustomHost,
        0L,
        ucloudIsCheck,
        ucloudId,
        ucloudAlia,
        ucloudSavePath,
        ucloudSavePaths
    )

    override fun toString(): String {
        // Puts each setting with its key on its own line. trimMargin strips the indentation up to
        // each leading bar.
        return """
        |ucloudPublicKey = $ucloudPublicKey
        |ucloudPrivateKey = $ucloudPrivateKey
        |ucloudHost = $ucloudHost
        |ucloudCustomHost = $ucloudCustomHost
        |ucloudIsCheck = $ucloudIsCheck
        |ucloudId = $ucloudId
        |ucloudAlia = $ucloudAlia
        |ucloudSavePath = $ucloudSavePath
        |ucloudSavePaths = $ucloudSavePaths
        """.trimMargin()
    }

    fun update(configuration: UCloudConfiguration) {
        // Each assignment calls a setter, so every value from configuration is cached and
        // persisted one key at a time.
        ucloudPublicKey = configuration.ucloudPublicKey
        ucloudPrivateKey = configuration.ucloudPrivateKey
        ucloudHost = configuration.ucloudHost
        ucloudCustomHost = configuration.ucloudCustomHost
        ucloudIsCheck = configuration.ucloudIsCheck
        ucloudId = configuration.ucloudId
        ucloudAlia = configuration.ucloudAlia
        ucloudSavePath = configuration.ucloudSavePath
        ucloudSavePaths = configuration.ucloudSavePaths
    }
}
