/*
 * Keeps LskyConfiguration's seven values in a key-value store and caches each one in memory. Each
 * getter loads its key on first read and falls back to a default when the key is absent. Each
 * setter updates the cache and writes through to the store at once. reset, update and toModel go
 * through these accessors, so cache and store stay in step as long as writes pass through this
 * object.
 */
package com.quaravex.prinevex.persistence

import unnamed.KeyValueStore

object LskyRegistry {
  /**
   * Assigned once in init, before any accessor can be reached.
   */
  private val kvHandler: KeyValueStore

  private var _host: String? = null
  var host: String
    get() {
      if (_host == null) {
        // A null cache means not yet loaded; the stored value, or "" when the key is absent, is
        // kept so later reads skip the store.
        _host = kvHandler.get<String>("host", "")
      }
      return _host!!
    }
    set(value) {
      _host = value
      kvHandler.put("host", value)
    }

  private var _isHttps: Boolean? = null
  var isHttps: Boolean
    get() {
      if (_isHttps == null) {
        _isHttps = kvHandler.get<Boolean>("isHttps", true)
      }
      return _isHttps!!
    }
    set(value) {
      _isHttps = value
      kvHandler.put("isHttps", value)
    }

  private var _email: String? = null
  var email: String
    get() {
      if (_email == null) {
        _email = kvHandler.get<String>("email", "")
      }
      return _email!!
    }
    set(value) {
      _email = value
      kvHandler.put("email", value)
    }

  private var _pwd: String? = null
  var pwd: String
    get() {
      if (_pwd == null) {
        _pwd = kvHandler.get<String>("pwd", "")
      }
      return _pwd!!
    }
    set(value) {
      _pwd = value
      kvHandler.put("pwd", value)
    }

  private var _token: String? = null
  var token: String
    get() {
      if (_token == null) {
        _token = kvHandler.get<String>("token", "")
      }
      return _token!!
    }
    set(value) {
      _token = value
      kvHandler.put("token", value)
    }

  private var _version: String? = null
  var version: String
    get() {
      if (_version == null) {
        _version = kvHandler.get<String>("version", "v1")
      }
      return _version!!
    }
    set(value) {
      _version = value
      kvHandler.put("version", value)
    }

  private var _strategyId: String? = null
  var strategyId: String
    get() {
      if (_strategyId == null) {
        // Unlike the other properties, this one is stored under the key lsky_strategy_id rather
        // than its own name, and refresh uses the same key.
        _strategyId = kvHandler.get<String>("lsky_strategy_id", "")
      }
      return _strategyId!!
    }
    set(value) {
      _strategyId = value
      kvHandler.put("lsky_strategy_id", value)
    }

  /**
   * 从 KV 存储重新加载所有字段的缓存值。
   */
  fun refresh() {
    // Overwrites every cache with the store's current contents, which is needed when the store
    // changed outside these setters; the defaults match the getters.
    _host = kvHandler.get<String>("host", "")
    _isHttps = kvHandler.get<Boolean>("isHttps", true)
    _email = kvHandler.get<String>("email", "")
    _pwd = kvHandler.get<String>("pwd", "")
    _token = kvHandler.get<String>("token", "")
    _version = kvHandler.get<String>("version", "v1")
    _strategyId = kvHandler.get<String>("lsky_strategy_id", "")
  }

  /**
   * 重置所有字段为默认值。
   */
  fun reset() {
    // Goes through the setters, so each default is written to the store as well as cached.
    host = ""
    isHttps = true
    email = ""
    pwd = ""
    token = ""
    version = "v1"
    strategyId = ""
  }

  fun toModel(): LskyConfiguration {
    // Reads through the getters, so any field not yet loaded is fetched from the store here.
    return LskyConfiguration(
      host = host,
      isHttps = isHttps,
      email = email,
      pwd = pwd,
      token = token,
      version = version,
      strategyId = strategyId
    )
  }

  override fun toString(): String {
    return """
      |host = $host
      |isHttps = $isHttps
      |email = $email
      |pwd = $pwd
      |token = $token
      |version = $version
      |strategyId = $strategyId
    """.trimMargin()
  }

  fun update(configuration: LskyConfiguration) {
    this.host = configuration.host
    this.isHttps = configuration.isHttps
    this.email = configuration.email
    this.pwd = configuration.pwd
    this.token = configuration.token
    this.version = configuration.version
    this.strategyId = configuration.strategyId
  }

  init {
    kvHandler = SPStores.getSP("com.quaravex.prinevex_LskyConfiguration")
  }
}
