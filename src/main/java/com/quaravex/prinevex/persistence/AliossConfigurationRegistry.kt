/*
 * Keeps the storage-service connection settings (region, bucket, access key pair, host and save
 * paths) as process-wide properties backed by the kvHandler store. Each getter loads its value
 * from the store on first use and caches it. Each setter updates the cache and writes the value
 * back. The refresh, reset and update methods are bulk versions of these reads and writes. The
 * toModel and toString methods build snapshots of the current values.
 */
package com.quaravex.prinevex.persistence

object AliossConfigurationRegistry {
    private val kvHandler = SPStores.aliossConfigurationSP
    /**
     * Each nullable backing field caches one store key. Null means the key has not been loaded
     * yet, so the matching getter reads the store once and then serves the cached value.
     */
    private var regionValue: String? = null
    private var bucketValue: String? = null
    private var accessKeyIDValue: String? = null
    private var accessKeySecretValue: String? = null
    private var hostValue: String? = null
    private var savePathValue: String? = null
    private var savePathsValue: String? = null

    var region: String
        get() {
            if (regionValue == null) {
                regionValue = kvHandler["region", "华东1（杭州）"]
            }
            return regionValue!!
        }
        set(value) {
            // The cache is set before the write, so later gets return the new value without
            // reading kvHandler again.
            regionValue = value
            kvHandler.put("region", value)
        }

    var bucket: String
        get() {
            if (bucketValue == null) {
                bucketValue = kvHandler["bucket", ""]
            }

            return bucketValue!!
        }
        set(value) {
            bucketValue = value
            kvHandler.put("bucket", value)
        }

    var accessKeyID: String
        get() {
            if (accessKeyIDValue == null) {
                accessKeyIDValue = kvHandler["accessKeyID", ""]
            }
            return accessKeyIDValue!!
        }
        set(value) {
            accessKeyIDValue = value
            kvHandler.put("accessKeyID", value)
        }

    var accessKeySecret: String
        get() {
            if (accessKeySecretValue == null) {
                accessKeySecretValue = kvHandler["accessKeySecret", ""]
            }
            return accessKeySecretValue!!
        }
        set(value) {
            accessKeySecretValue = value
            kvHandler.put("accessKeySecret", value)
        }

    var host: String
        get() {
            if (hostValue == null) {
                hostValue = kvHandler["host", ""]
            }
            return hostValue!!
        }
        set(value) {
            hostValue = value
            kvHandler.put("host", value)
        }

    var savePath: String
        get() {
            if (savePathValue == null) {
                savePathValue = kvHandler["savePath", ""]
            }
            return savePathValue!!
        }
        set(value) {
            savePathValue = value
            kvHandler.put("savePath", value)
        }

    var savePaths: String
        get() {
            if (savePathsValue == null) {
                savePathsValue = kvHandler["savePaths", ""]
            }
            return savePathsValue!!
        }
        set(value) {
            savePathsValue = value
            kvHandler.put("savePaths", value)
        }

    /**
     * Reloads every field from kvHandler no matter what is cached, for when the store may have
     * changed outside these setters. The fallback values here match the ones the getters use.
     */
    fun refresh() {
        regionValue = kvHandler["region", "华东1（杭州）"]
        bucketValue = kvHandler["bucket", ""]
        accessKeyIDValue = kvHandler["accessKeyID", ""]
        accessKeySecretValue = kvHandler["accessKeySecret", ""]
        hostValue = kvHandler["host", ""]
        savePathValue = kvHandler["savePath", ""]
        savePathsValue = kvHandler["savePaths", ""]
    }

    /**
     * Goes through the setters, so each default is both cached and written to the store. Region
     * goes back to the same fallback the getters use, and every other field becomes empty.
     */
    fun reset() {
        region = "华东1（杭州）"
        bucket = ""
        accessKeyID = ""
        accessKeySecret = ""
        host = ""
        savePath = ""
        savePaths = ""
    }

    /**
     * Reading through the getters loads any field not yet cached, so the snapshot is complete even
     * if refresh was never called.
     */
    fun toModel(): AliossConfiguration {
        return AliossConfiguration(
            region = region,
            bucket = bucket,
            accessKeyID = accessKeyID,
            accessKeySecret = accessKeySecret,
            host = host,
            savePath = savePath,
            savePaths = savePaths
        )
    }

    /**
     * trimMargin drops everything up to and including each leading `|`, leaving one "name = value"
     * line per field.
     */
    override fun toString(): String {
        return """|region = $region
  |bucket = $bucket
  |accessKeyID = $accessKeyID
  |accessKeySecret = $accessKeySecret
  |host = $host
  |savePath = $savePath
  |savePaths = $savePaths
  """.trimMargin()
    }

    /**
     * Assigns each field through its setter, so every value in the model is cached and also
     * persisted.
     */
    fun update(configuration: AliossConfiguration) {
        region = configuration.region
        bucket = configuration.bucket
        accessKeyID = configuration.accessKeyID
        accessKeySecret = configuration.accessKeySecret
        host = configuration.host
        savePath = configuration.savePath
        savePaths = configuration.savePaths
    }
}
