/*
 * Caches ten configuration values kept in the key-value store SPStores.giteeConfigurationSP. Each
 * value is loaded on its first read, and every assignment is written straight back to the store.
 * Each property pairs a nullable backing field with a getter, which fills the field from the store
 * using a fixed default, and a setter, which updates both the field and the store. refresh reloads
 * every field from the store, reset writes the defaults back, and toModel and update convert to
 * and from a GiteeConfiguration. Once a field is cached, later reads skip the store, so writes to
 * the store made by other code stay invisible until refresh runs.
 */
package com.quaravex.prinevex.persistence

object GiteeRegistry {
    /**
     * Single store handle shared by every property and by refresh, reset and update.
     */
    private val kvHandler = SPStores.giteeConfigurationSP

    /**
     * A null value means the key has not been read yet. All the backing fields below follow this
     * rule.
     */
    private var _owner: String? = null
    var owner: String
        get() {
            if (_owner == null) {
                // The cast throws ClassCastException if the stored value is not a String, null
                // included.
                _owner = kvHandler.get("owner", "") as String
            }
            return _owner!!
        }
        set(value) {
            _owner = value
            kvHandler.put("owner", _owner)
        }

    private var _repo: String? = null
    var repo: String
        get() {
            if (_repo == null) {
                _repo = kvHandler.get("repo", "") as String
            }
            return _repo!!
        }
        set(value) {
            _repo = value
            kvHandler.put("repo", _repo)
        }

    private var _branch: String? = null
    var branch: String
        get() {
            if (_branch == null) {
                // The branch alone defaults to "master" rather than empty, and refresh and reset
                // use the same default.
                _branch = kvHandler.get("branch", "master") as String
            }
            return _branch!!
        }
        set(value) {
            _branch = value
            kvHandler.put("branch", _branch)
        }

    private var _token: String? = null
    var token: String
        get() {
            if (_token == null) {
                _token = kvHandler.get("token", "") as String
            }
            return _token!!
        }
        set(value) {
            _token = value
            kvHandler.put("token", _token)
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
            kvHandler.put("savePath", _savePath)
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
            kvHandler.put("savePaths", _savePaths)
        }

    private var _createTime: Long? = null
    var createTime: Long
        get() {
            if (_createTime == null) {
                // The value under this key must be a Long. A value stored as an Int would fail
                // this cast.
                _createTime = kvHandler.get("createTime", 0L) as Long
            }
            return _createTime!!
        }
        set(value) {
            _createTime = value
            kvHandler.put("createTime", _createTime)
        }

    private var _isCheck: Boolean? = null
    var isCheck: Boolean
        get() {
            if (_isCheck == null) {
                _isCheck = kvHandler.get("isCheck", false) as Boolean
            }
            return _isCheck!!
        }
        set(value) {
            _isCheck = value
            kvHandler.put("isCheck", _isCheck)
        }

    private var _id: String? = null
    var id: String
        get() {
            if (_id == null) {
                _id = kvHandler.get("id", "") as String
            }
            return _id!!
        }
        set(value) {
            _id = value
            kvHandler.put("id", _id)
        }

    private var _alia: String? = null
    var alia: String
        get() {
            if (_alia == null) {
                _alia = kvHandler.get("alia", "") as String
            }
            return _alia!!
        }
        set(value) {
            _alia = value
            kvHandler.put("alia", _alia)
        }

    /**
     * Unlike the lazy getters, this overwrites every cached field whether or not it was loaded,
     * using the same defaults as the getters.
     */
    fun refresh() {
        _owner = kvHandler.get("owner", "") as String
        _repo = kvHandler.get("repo", "") as String
        _branch = kvHandler.get("branch", "master") as String
        _token = kvHandler.get("token", "") as String
        _savePath = kvHandler.get("savePath", "") as String
        _savePaths = kvHandler.get("savePaths", "") as String
        _createTime = kvHandler.get("createTime", 0L) as Long
        _isCheck = kvHandler.get("isCheck", false) as Boolean
        _id = kvHandler.get("id", "") as String
        _alia = kvHandler.get("alia", "") as String
    }

    /**
     * Going through the setters means each default is both cached and persisted, which takes ten
     * separate store writes.
     */
    fun reset() {
        owner = ""
        repo = ""
        branch = "master"
        token = ""
        savePath = ""
        savePaths = ""
        createTime = 0L
        isCheck = false
        id = ""
        alia = ""
    }

    /**
     * Reading the properties loads any field not yet cached, so the model reflects the store as of
     * each field's first read.
     */
    fun toModel() = GiteeConfiguration(
        owner, repo, branch, token, savePath, savePaths, createTime, isCheck, id, alia
    )

    override fun toString(): String {
        // trimMargin strips everything up to each leading "|", so the uneven indentation below
        // still yields one "name = value" line per field, token included.
        return """
            |owner = $owner
              |repo = $repo
              |branch = $branch
              |token = $token
              |savePath = $savePath
              |savePaths = $savePaths
              |createTime = $createTime
              |isCheck = $isCheck
              |id = $id
              |alia = $alia
              """.trimMargin()
    }

    /**
     * Each assignment persists on its own, in the same field order as toModel, so
     * update(toModel()) writes the cached values back unchanged.
     */
    fun update(configuration: GiteeConfiguration) {
        this.owner = configuration.owner
        this.repo = configuration.repo
        this.branch = configuration.branch
        this.token = configuration.token
        this.savePath = configuration.savePath
        this.savePaths = configuration.savePaths
        this.createTime = configuration.createTime
        this.isCheck = configuration.isCheck
        this.id = configuration.id
        this.alia = configuration.alia
    }
}
