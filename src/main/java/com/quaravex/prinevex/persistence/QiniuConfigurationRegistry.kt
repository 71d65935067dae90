/*
 * Keeps eight string settings cached in memory and backed by the key-value store
 * `SPStores.qiniuConfigurationSP`. Each getter reads its key from the store only on first use and
 * caches the result. Each setter writes both the cache and the store. `refresh` reloads all eight
 * from the store; `reset` and `update` assign through the setters; `toModel` copies the current
 * values into a `QiniuConfiguration`.
 */
package com.quaravex.prinevex.persistence

object QiniuConfigurationRegistry {
    /**
     * Null means the value has not been loaded from the store yet; the other seven backing fields
     * follow the same rule.
     */
    private var _region: String? = null
    private var _bucket: String? = null
    private var _accessKey: String? = null
    private var _secretKey: String? = null
    private var _token: String? = null
    private var _host: String? = null
    private var _savePath: String? = null
    private var _savePaths: String? = null

    private val kvHandler = SPStores.qiniuConfigurationSP

    /**
     * Only the first read goes to the store, passing "" as the fallback. Later reads return the
     * cached value even if the store changes elsewhere, until `refresh` runs.
     */
    var region: String
        get() {
            if (_region == null) {
                _region = kvHandler["region", ""]
            }
            return _region!!
        }
        set(value) {
            // The cache is set before the store, so the next read in this process sees the new
            // value without reading the store again.
            _region = value
            kvHandler.put("region", value)
        }

    var bucket: String
        get() {
            if (_bucket == null) {
                _bucket = kvHandler["bucket", ""]
            }
            return _bucket!!
        }
        set(value) {
            _bucket = value
            kvHandler.put("bucket", value)
        }

    var accessKey: String
        get() {
            if (_accessKey == null) {
                _accessKey = kvHandler["accessKey", ""]
            }
            return _accessKey!!
        }
        set(value) {
            _accessKey = value
            kvHandler.put("accessKey", value)
        }

    var secretKey: String
        get() {
            if (_secretKey == null) {
                _secretKey = kvHandler["secretKey", ""]
            }
            return _secretKey!!
        }
        set(value) {
            _secretKey = value
            kvHandler.put("secretKey", value)
        }

    var token: String
        get() {
            if (_token == null) {
                _token = kvHandler["token", ""]
            }
            return _token!!
        }
        set(value) {
            _token = value
            kvHandler.put("token", value)
        }

    var host: String
        get() {
            if (_host == null) {
                _host = kvHandler["host", ""]
            }
            return _host!!
        }
        set(value) {
            _host = value
            kvHandler.put("host", value)
        }

    var savePath: String
        get() {
            if (_savePath == null) {
                _savePath = kvHandler["savePath", ""]
            }
            return _savePath!!
        }
        set(value) {
            _savePath = value
            kvHandler.put("savePath", value)
        }

    var savePaths: String
        get() {
            if (_savePaths == null) {
                _savePaths = kvHandler["savePaths", ""]
            }
            return _savePaths!!
        }
        set(value) {
            _savePaths = value
            kvHandler.put("savePaths", value)
        }

    /**
     * Overwrites all eight caches with the stored values, whether or not they were loaded before,
     * so values written to the store by other code become visible.
     */
    fun refresh() {
        _region = kvHandler["region", ""]
        _bucket = kvHandler["bucket", ""]
        _accessKey = kvHandler["accessKey", ""]
        _secretKey = kvHandler["secretKey", ""]
        _token = kvHandler["token", ""]
        _host = kvHandler["host", ""]
        _savePath = kvHandler["savePath", ""]
        _savePaths = kvHandler["savePaths", ""]
    }

    /**
     * Goes through the setters, so the empty strings are stored as well as cached.
     */
    fun reset() {
        region = ""
        bucket = ""
        accessKey = ""
        secretKey = ""
        token = ""
        host = ""
        savePath = ""
        savePaths = ""
    }

    /**
     * Reading through the getters loads any field not yet cached. The argument order must match
     * the `QiniuConfiguration` constructor.
     */
    fun toModel(): QiniuConfiguration {
        return QiniuConfiguration(
            region, bucket, accessKey, secretKey, token, host, savePath, savePaths
        )
    }

    /**
     * Puts each field on its own line; `trimMargin` removes the indentation up to each `|`.
     */
    override fun toString() = """
        |region = $region
        |bucket = $bucket
        |accessKey = $accessKey
        |secretKey = $secretKey
        |token = $token
        |host = $host
        |savePath = $savePath
        |savePaths = $savePaths
        """.trimMargin()

    /**
     * Each field is stored with its own `put` call in turn.
     */
    fun update(configuration: QiniuConfiguration) {
        region = configuration.region
        bucket = configuration.bucket
        accessKey = configuration.accessKey
        secretKey = configuration.secretKey
        token = configuration.token
        host = configuration.host
        savePath = configuration.savePath
        savePaths = configuration.savePaths
    }
}
