/*
 * Keeps one custom upload configuration in a key-value store, with each of its eleven keys backed
 * by an in-memory cache that is filled on first read. Every setter writes both the cache and the
 * store, so later reads in this process come from the cache. refresh() reloads all caches from the
 * store, which picks up values written there outside these setters. reset() writes the defaults
 * back through the setters. toModel() and update() copy every property to or from a
 * DiyCloudConfiguration through the getters and setters.
 */
package com.quaravex.prinevex.persistence

import unnamed.KeyValueStore

object DiyConfigurationRegistry {

    /**
     * All keys live in this one store. The key strings and default values below are repeated in
     * refresh() and reset(), so a key or default renamed in one place must be changed in all of
     * them.
     */
    private val kvHandler: KeyValueStore = SPStores.diyConfigurationSP

    /**
     * A null cache means the key has not been read yet. An absent key reads as 0L.
     */
    private var createTimeCache: Long? = null
    var createTime: Long
        get() {
            // The store is read only on the first access. After that the getter returns the cached
            // value until a setter or refresh() replaces it.
            if (createTimeCache == null) {
                createTimeCache = kvHandler["createTime", 0L]
            }
            return createTimeCache!!
        }
        set(value) {
            // The cache and the store are updated together, so the getter never has to go back to
            // the store for this value.
            createTimeCache = value
            kvHandler.put("createTime", value)
        }

    private var isCheckCache: Boolean? = null
    var isCheck: Boolean
        get() {
            if (isCheckCache == null) {
                isCheckCache = kvHandler["isCheck", false]
            }
            return isCheckCache!!
        }
        set(value) {
            isCheckCache = value
            kvHandler.put("isCheck", value)
        }

    private var methodCache: String? = null
    var method: String
        get() {
            if (methodCache == null) {
                // "POST" is the fallback when the key is missing. reset() and refresh() use the
                // same literal.
                methodCache = kvHandler["method", "POST"]
            }
            return methodCache!!
        }
        set(value) {
            methodCache = value
            kvHandler.put("method", value)
        }
    private var mediaTypeCache: String? = null
    var mediaType: String
        get() {
            if (mediaTypeCache == null) {
                // The fallback media type matches the one in reset() and refresh(), so a fresh
                // store and a reset store read alike.
                mediaTypeCache = kvHandler["mediaType", "multipart/form-data"]
            }
            return mediaTypeCache!!
        }
        set(value) {
            mediaTypeCache = value
            kvHandler.put("mediaType", value)
        }
    private var hostCache: String? = null
    var host: String
        get() {
            if (hostCache == null) {
                hostCache = kvHandler["host", ""]
            }
            return hostCache!!
        }
        set(value) {
            hostCache = value
            kvHandler.put("host", value)
        }

    private var imageFieldCache: String? = null
    var imageField: String
        get() {
            if (imageFieldCache == null) {
                imageFieldCache = kvHandler["imageField", ""]
            }
            return imageFieldCache!!
        }
        set(value) {
            imageFieldCache = value
            kvHandler.put("imageField", value)
        }

    private var extrasCache: String? = null
    var extras: String
        get() {
            if (extrasCache == null) {
                extrasCache = kvHandler["extras", ""]
            }
            return extrasCache!!
        }
        set(value) {
            extrasCache = value
            kvHandler.put("extras", value)
        }

    private var headersCache: String? = null
    var headers: String
        get() {
            if (headersCache == null) {
                headersCache = kvHandler["headers", ""]
            }
            return headersCache!!
        }
        set(value) {
            headersCache = value
            kvHandler.put("headers", value)
        }

    private var responseImgCache: String? = null
    var responseImg: String
        get() {
            if (responseImgCache == null) {
                responseImgCache = kvHandler["responseImg", ""]
            }
            return responseImgCache!!
        }
        set(value) {
            responseImgCache = value
            kvHandler.put("responseImg", value)
        }

    private var aliaCache: String? = null
    var alia: String
        get() {
            if (aliaCache == null) {
                aliaCache = kvHandler["alia", ""]
            }
            return aliaCache!!
        }
        set(value) {
            aliaCache = value
            kvHandler.put("alia", value)
        }

    private var idCache: String? = null
    var id: String
        get() {
            if (idCache == null) {
                idCache = kvHandler["id", ""]
            }
            return idCache!!
        }
        set(value) {
            idCache = value
            kvHandler.put("id", value)
        }

    /**
     * Overwrites every cache with the stored value, or with its default when the key is absent. It
     * reads the store eleven times and writes nothing back.
     */
    fun refresh() {
        createTimeCache = kvHandler["createTime", 0L]
        isCheckCache = kvHandler["isCheck", false]
        methodCache = kvHandler["method", "POST"]
        mediaTypeCache = kvHandler["mediaType", "multipart/form-data"]
        hostCache = kvHandler["host", ""]
        imageFieldCache = kvHandler["imageField", ""]
        extrasCache = kvHandler["extras", ""]
        headersCache = kvHandler["headers", ""]
        responseImgCache = kvHandler["responseImg", ""]
        aliaCache = kvHandler["alia", ""]
        idCache = kvHandler["id", ""]
    }

    /**
     * Goes through the setters, so each default lands in both cache and store. That is eleven
     * separate put calls. Afterwards toModel() returns createTime 0 and method "POST".
     */
    fun reset() {
        createTime = 0
        isCheck = false
        method = "POST"
        mediaType = "multipart/form-data"
        host = ""
        imageField = ""
        extras = ""
        headers = ""
        responseImg = ""
        alia = ""
        id = ""
    }

    /**
     * Reading through the getters loads any key not yet cached, so the model reflects the store
     * even if no property has been touched yet.
     */
    fun toModel() = DiyCloudConfiguration(
        createTime = createTime,
        isCheck = isCheck,
        method = method,
        mediaType = mediaType,
        host = host,
        imageField = imageField,
        extras = extras,
        headers = headers,
        responseImg = responseImg,
        alia = alia,
        id = id,
    )

    /**
     * trimMargin removes each line's indentation up to the '|', giving one "name = value" line per
     * property in declaration order.
     */
    override fun toString(): String {
        return """
            |createTime = $createTime
            |isCheck = $isCheck
            |method = $method
            |mediaType = $mediaType
            |host = $host
            |imageField = $imageField
            |extras = $extras
            |headers = $headers
            |responseImg = $responseImg
            |alia = $alia
            |id = $id
            """.trimMargin()
    }

    /**
     * Each field is persisted by its own setter call, in the order listed, so the cache and the
     * store end up holding exactly the given configuration's values.
     */
    fun update(configuration: DiyCloudConfiguration) {
        createTime = configuration.createTime
        isCheck = configuration.isCheck
        method = configuration.method
        mediaType = configuration.mediaType
        host = configuration.host
        imageField = configuration.imageField
        extras = configuration.extras
        headers = configuration.headers
        responseImg = configuration.responseImg
        alia = configuration.alia
        id = configuration.id
    }


}
