/*
 * Keeps seven text settings for object storage (region, bucket, host, secretId, secretKey,
 * savePath, savePaths) in memory, backed by a key-value store. Each getter reads its key from the
 * store once, on first use, and caches the value in its private field. Each setter updates the
 * cache and writes to the store at once. refresh reloads every cache from the store, reset and
 * update write all seven fields through the setters, and toModel copies the current values into a
 * CosConfiguration.
 */
package com.quaravex.prinevex.persistence

object CosConfigurationRegistry {

    /**
     * Every setter writes here right away; getters and refresh read from it, passing "" as the
     * second argument.
     */
    private val kvHandler = SPStores.cosConfigurationSP
    /**
     * cos 地域
     */
    private var _region: String? = null
    /**
     * Later gets return the cached _region without reading the store. For example, after region =
     * "a", region returns "a" straight from the cache.
     */
    final var region: String
        get() {
            if (_region == null) {
                _region = kvHandler["region", ""]
            }
            return _region!!
        }
        set(value) {
            _region = value
            kvHandler.put("region", _region)
        }

    private var _bucket: String? = null
    final var bucket: String
        get() {
            if (_bucket == null) {
                _bucket = kvHandler["bucket", ""]
            }
            return _bucket!!
        }
        set(value) {
            _bucket = value
            kvHandler.put("bucket", _bucket)
        }

    private var _host: String? = null
    final var host: String
        get() {
            if (_host == null) {
                _host = kvHandler["host", ""]
            }
            return _host!!
        }
        set(value) {
            _host = value
            kvHandler.put("host", _host)
        }

    private var _secretId: String? = null
    final var secretId: String
        get() {
            if (_secretId == null) {
                _secretId = kvHandler["secretId", ""]
            }
            return _secretId!!
        }
        set(value) {
            _secretId = value
            kvHandler.put("secretId", _secretId)
        }

    private var _secretKey: String? = null
    final var secretKey: String
        get() {
            if (_secretKey == null) {
                _secretKey = kvHandler["secretKey", ""]
            }
            return _secretKey!!
        }
        set(value) {
            _secretKey = value
            kvHandler.put("secretKey", _secretKey)
        }

    private var _savePath: String? = null
    final var savePath: String
        get() {
            if (_savePath == null) {
                _savePath = kvHandler["savePath", ""]
            }
            return _savePath!!
        }
        set(value) {
            _savePath = value
            kvHandler.put("savePath", _savePath)
        }

    /**
     * Stored under its own "savePaths" key, separate from "savePath".
     */
    private var _savePaths: String? = null

    final var savePaths: String
        get() {
            if (_savePaths == null) {
                _savePaths = kvHandler["savePaths", ""]
            }
            return _savePaths!!
        }
        set(value) {
            _savePaths = value
            kvHandler.put("savePaths", _savePaths)
        }

    /**
     * Replaces every cache even if it was already loaded, so values written to the store by other
     * code become visible.
     */
    fun refresh() {
        _region = kvHandler["region", ""]
        _bucket = kvHandler["bucket", ""]
        _host = kvHandler["host", ""]
        _secretId = kvHandler["secretId", ""]
        _secretKey = kvHandler["secretKey", ""]
        _savePath = kvHandler["savePath", ""]
        _savePaths = kvHandler["savePaths", ""]
    }

    /**
     * Goes through the setters, so both the caches and the store end up holding "".
     */
    fun reset() {
        region = ""
        bucket = ""
        host = ""
        secretId = ""
        secretKey = ""
        savePath = ""
        savePaths = ""
    }

    /**
     * Calling the getters loads any field that has not been read yet.
     */
    fun toModel(): CosConfiguration {
        return CosConfiguration(
            region = region,
            bucket = bucket,
            host = host,
            secretId = secretId,
            secretKey = secretKey,
            savePath = savePath,
            savePaths = savePaths,
        )
    }

    /**
     * Lists all seven fields one per line, including secretId and secretKey.
     */
    override fun toString(): String {
        return """|region = ${region}
  |bucket = ${bucket}
  |host = ${host}
  |secretId = ${secretId}
  |secretKey = ${secretKey}
  |savePath = ${savePath}
  |savePaths = ${savePaths}
  """.trimMargin()
    }


    /**
     * Each assignment writes to the store as it runs, in the same order as reset.
     */
    fun update(configuration: CosConfiguration) {
        region = configuration.region
        bucket = configuration.bucket
        host = configuration.host
        secretId = configuration.secretId
        secretKey = configuration.secretKey
        savePath = configuration.savePath
        savePaths = configuration.savePaths
    }


}
