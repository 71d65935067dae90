/*
 * Holds five Rruu settings in memory, backed by the key-value store SPStores.rruuConfigurationSP.
 * Each getter reads the store once, passing a default, and serves the cached value from then on.
 * Each setter updates both the cache and the store. refresh reloads every cache from the store,
 * reset writes the defaults back, and update and toModel convert between this object and
 * RruuConfiguration.
 */
package com.quaravex.prinevex.persistence

/**
 * Lazily cached view of the Rruu settings kept in the key-value store.
 * Setters write through to the store.
 */
@Suppress("Unused")
object RruuConfigurationRegistry{
    private val kvHandler = SPStores.rruuConfigurationSP

    /**
     * Null means the value has not been loaded yet; once it is set, the store is not read again
     * until refresh.
     */
    private var _token: String? = null
    var token: String
        get() {
            // The store is read only when the cache is still empty.
            _token ?: run {
                _token = kvHandler["token", ""]
            }
            return _token!!
        }
        set(value) {
            // The cache is updated first, so the next get returns this value without reading the
            // store.
            _token = value
            kvHandler.put("token", value)
        }


    private var _publicCloudType: String? = null
    var publicCloudType: String
        get() {
            _publicCloudType ?: run {
                _publicCloudType =
                        kvHandler["publicCloudType", "SouGou,ali,Qihoo,SuNing,juejin,Neteasy,toutiao,niupic,BaiDu,Huluxia,Imgbb,xiaomi,Catbox,github,sina,Qpic"]
            }
            return _publicCloudType!!
        }
        set(value) {
            _publicCloudType = value
            kvHandler.put("publicCloudType", value)
        }

    private var _privateCloudType: String? = null
    var privateCloudType: String
        get() {
            _privateCloudType ?: run {
                _privateCloudType = kvHandler["privateCloudType", "github"]
            }
            return _privateCloudType!!
        }
        set(value) {
            _privateCloudType = value
            kvHandler.put("privateCloudType", value)
        }

    private var _folder: String? = null
    var folder: String
        get() {
            _folder ?: run {
                _folder = kvHandler["folder", "HOME"]
            }
            return _folder!!
        }
        set(value) {
            _folder = value
            kvHandler.put("folder", value)
        }

    private var _isCheckPrivateCloud: Boolean? = null
    var isCheckPrivateCloud: Boolean
        get() {
            _isCheckPrivateCloud ?: run {
                _isCheckPrivateCloud = kvHandler["isCheckPrivateCloud", false]
            }
            return _isCheckPrivateCloud!!
        }
        set(value) {
            _isCheckPrivateCloud = value
            kvHandler.put("isCheckPrivateCloud", value)
        }

    /**
     * Overwrites every cache from the store, picking up changes made to the store outside these
     * setters.
     */
    fun refresh() {
        _token = kvHandler["token", ""]

        _publicCloudType = kvHandler["publicCloudType", "SouGou,ali,Qihoo,SuNing,juejin,Neteasy,toutiao,niupic,BaiDu,Huluxia,Imgbb,xiaomi,Catbox,github,sina,Qpic"]
        _privateCloudType = kvHandler["privateCloudType", "github"]

        _folder = kvHandler["folder", "HOME"]

        _isCheckPrivateCloud = kvHandler["isCheckPrivateCloud", false]
    }

    /**
     * Each assignment goes through its setter, so both the caches and the store receive the same
     * defaults the getters use.
     */
    fun reset() {
        token = ""

        publicCloudType =
                "SouGou,ali,Qihoo,SuNing,juejin,Neteasy,toutiao,niupic,BaiDu,Huluxia,Imgbb,xiaomi,Catbox,github,sina,Qpic"
        privateCloudType = "github"

        folder = "HOME"

        isCheckPrivateCloud = false
    }

    /**
     * Each field is written through its own setter, so this makes five separate store writes.
     */
    fun update(configuration: RruuConfiguration){
        token = configuration.token

        publicCloudType = configuration.publicCloudType
        privateCloudType = configuration.privateCloudType

        folder = configuration.folder

        isCheckPrivateCloud = configuration.isCheckPrivateCloud
    }

    /**
     * Reading the getters here loads any value that has not been cached yet.
     */
    fun toModel(): RruuConfiguration =
            RruuConfiguration(token, publicCloudType, privateCloudType, folder, isCheckPrivateCloud)

    /**
     * trimMargin removes everything up to the leading |, so the uneven indentation does not appear
     * in the result.
     */
    override fun toString(): String =
            """
            |token = $token
              |publicCloudType = $publicCloudType
              |privateCloudType = $privateCloudType
              |folder = $folder
              |isCheckPrivateCloud = $isCheckPrivateCloud
              """.trimMargin()

}
