/*
 * Holds the settings for an Upyun target as nine string properties, each backed by a key in
 * SPStores.upyunConfigurationSP and cached in a nullable field. A getter reads its key only on
 * first access and then returns the cache. A setter writes both the cache and the store. refresh
 * re-reads every key, reset writes the defaults through the setters, and toModel and update copy
 * values to and from an UpyunConfiguration.
 */
package com.quaravex.prinevex.persistence

object UpyunRegistry {
    private var _token: String? = null
    var token: String
        get() {
            // Null means not yet loaded, so a stored empty string is cached too and the store is
            // read once until refresh; the as String cast throws if the key holds a non-string.
            if (_token == null) {
                _token = kvHandler.get("token", "") as String
            }
            return _token!!
        }
        set(value) {
            // The cache must be updated as well, because once it is non-null the getter no longer
            // reads the store.
            _token = value
            kvHandler.put("token", value)
        }

    private var _bucket: String? = null
    var bucket: String
        get() {
            if (_bucket == null) {
                _bucket = kvHandler.get("bucket", "") as String
            }
            return _bucket!!
        }
        set(value) {
            _bucket = value
            kvHandler.put("bucket", value)
        }

    private var _contentSecret: String? = null
    var contentSecret: String
        get() {
            if (_contentSecret == null) {
                _contentSecret = kvHandler.get("contentSecret", "") as String
            }
            return _contentSecret!!
        }
        set(value) {
            _contentSecret = value
            kvHandler.put("contentSecret", value)
        }

    private var _userName: String? = null
    var userName: String
        get() {
            if (_userName == null) {
                _userName = kvHandler.get("userName", "") as String
            }
            return _userName!!
        }
        set(value) {
            _userName = value
            kvHandler.put("userName", value)
        }

    private var _password: String? = null
    var password: String
        get() {
            if (_password == null) {
                _password = kvHandler.get("password", "") as String
            }
            return _password!!
        }
        set(value) {
            _password = value
            kvHandler.put("password", value)
        }

    private var _intervalId: String? = null
    var intervalId: String
        get() {
            if (_intervalId == null) {
                // This key defaults to "!" rather than an empty string, and refresh and reset use
                // the same value so all three paths agree.
                _intervalId = kvHandler.get("intervalId", "!") as String
            }
            return _intervalId!!
        }
        set(value) {
            _intervalId = value
            kvHandler.put("intervalId", value)
        }

    private var _savePath: String? = null
    var savePath: String
        get() {
            if (_savePath == null) {
                _savePath = kvHandler.get("savePath", "") as String
            }
            return _savePath!!
        }
        set(value) {
            _savePath = value
            kvHandler.put("savePath", value)
        }

    private var _host: String? = null
    var host: String
        get() {
            if (_host == null) {
                _host = kvHandler.get("host", "") as String
            }
            return _host!!
        }
        set(value) {
            _host = value
            kvHandler.put("host", value)
        }

    private var _savePaths: String? = null
    var savePaths: String
        get() {
            if (_savePaths == null) {
                _savePaths = kvHandler.get("savePaths", "") as String
            }
            return _savePaths!!
        }
        set(value) {
            _savePaths = value
            kvHandler.put("savePaths", value)
        }

    /**
     * Declared after the properties, but the accessors only use it when called, after the object
     * is initialized.
     */
    private val kvHandler = SPStores.upyunConfigurationSP
    /**
     * Assigns the caches directly instead of calling the setters, so nothing is written back and
     * later reads return what the store holds now.
     */
    fun refresh() {
        _token = kvHandler.get("token", "") as String
        _bucket = kvHandler.get("bucket", "") as String
        _contentSecret = kvHandler.get("contentSecret", "") as String
        _userName = kvHandler.get("userName", "") as String
        _password = kvHandler.get("password", "") as String
        _intervalId = kvHandler.get("intervalId", "!") as String
        _savePath = kvHandler.get("savePath", "") as String
        _host = kvHandler.get("host", "") as String
        _savePaths = kvHandler.get("savePaths", "") as String
    }

    fun reset() {
        // Each assignment goes through its setter, so every default is both cached and persisted
        // with its own put.
        this.token = ""
        this.bucket = ""
        this.contentSecret = ""
        this.userName = ""
        this.password = ""
        this.intervalId = "!"
        this.savePath = ""
        this.host = ""
        this.savePaths = ""
    }

    /**
     * Reading through the getters loads any key not yet cached before it is copied into the model.
     */
    fun toModel() = UpyunConfiguration(
        token = this.token,
        bucket = this.bucket,
        contentSecret = this.contentSecret,
        userName = this.userName,
        password = this.password,
        intervalId = this.intervalId,
        savePath = this.savePath,
        host = this.host,
        savePaths = this.savePaths
    )

    override fun toString(): String {
        // trimMargin removes everything up to each leading | character, giving one key = value
        // line per property.
        return """
            |token = $token
            |bucket = $bucket
            |contentSecret = $contentSecret
            |userName = $userName
            |password = $password
            |intervalId = $intervalId
            |savePath = $savePath
            |host = $host
            |savePaths = $savePaths
    """.trimMargin()
    }

    fun update(configuration: UpyunConfiguration) {
        // Keys are written one setter at a time in this order, so a throw part way leaves the
        // earlier keys updated and the later ones unchanged.
        token = configuration.token
        bucket = configuration.bucket
        contentSecret = configuration.contentSecret
        userName = configuration.userName
        password = configuration.password
        intervalId = configuration.intervalId
        savePath = configuration.savePath
        host = configuration.host
        savePaths = configuration.savePaths
    }
}
