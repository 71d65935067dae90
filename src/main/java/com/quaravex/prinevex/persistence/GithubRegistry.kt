/*
 * Keeps one process-wide set of repository settings, each cached in a nullable backing field and
 * persisted through kvHandler under a key equal to its property name. A getter reads the store
 * only while its backing field is null and serves the cached value after that. A setter updates
 * the cache and writes the store in the same call. refresh re-reads every key into the cache,
 * reset and update write through the setters, and toModel copies the current values into a
 * GithubConfiguration in the same field order that update reads back.
 */
package com.quaravex.prinevex.persistence

object GithubRegistry {
    /**
     * Every property reads and writes this one store; changes made to it from outside this object
     * stay unseen until refresh runs, because each cache is filled once.
     */
    private val kvHandler = SPStores.githubConfigurationSP

    /**
     * Null marks a value not yet loaded; the getter fills it before the !!, so the assertion holds
     * as long as the store returns a non-null String.
     */
    private var _owner: String? = null
    var owner: String
        get() {
            // The store is read once for this key, with an empty string passed as the fallback;
            // later reads come from the field.
            if (null == _owner) _owner = kvHandler["owner", ""]
            return _owner!!
        }
        set(value) {
            _owner = value
            // Both cache and store are written so they stay in step; setting only the field would
            // be overwritten by the next refresh.
            kvHandler.put("owner", value)
        }

    private var _repo: String? = null
    var repo: String
        get() {
            if (null == _repo) _repo = kvHandler["repo", ""]
            return _repo!!
        }
        set(value) {
            _repo = value
            kvHandler.put("repo", value)
        }

    private var _branch: String? = null
    var branch: String
        get() {
            if (null == _branch) _branch = kvHandler["branch", ""]
            return _branch!!
        }
        set(value) {
            _branch = value
            kvHandler.put("branch", value)
        }


    private var _token: String? = null
    var token: String
        get() {
            if (null == _token) _token = kvHandler["token", ""]
            return _token!!
        }
        set(value) {
            _token = value
            kvHandler.put("token", value)
        }

    private var _savePath: String? = null
    var savePath: String
        get() {
            if (null == _savePath) _savePath = kvHandler["savePath", ""]
            return _savePath!!
        }
        set(value) {
            _savePath = value
            kvHandler.put("savePath", value)
        }


    private var _cdn: Boolean? = null
    var cdn: Boolean
        get() {
            // Unlike the string settings, cdn falls back to true, so an empty store reports cdn as
            // enabled.
            if (null == _cdn) _cdn = kvHandler["cdn", true]
            return _cdn!!
        }
        set(value) {
            _cdn = value
            kvHandler.put("cdn", value)
        }

    private var _host: String? = null
    var host: String
        get() {
            if (null == _host) _host = kvHandler["host", ""]
            return _host!!
        }
        set(value) {
            _host = value
            kvHandler.put("host", value)
        }

    private var _savePaths: String? = null
    var savePaths: String
        get() {
            if (null == _savePaths) _savePaths = kvHandler["savePaths", ""]
            return _savePaths!!
        }
        set(value) {
            _savePaths = value
            kvHandler.put("savePaths", value)
        }

    private var _createTime: Long? = null
    var createTime: Long
        get() {
            // Falls back to 0L when nothing is stored.
            if (null == _createTime) _createTime = kvHandler["createTime", 0L]
            return _createTime!!
        }
        set(value) {
            _createTime = value
            kvHandler.put("createTime", value)
        }

    private var _isCheck: Boolean? = null
    var isCheck: Boolean
        get() {
            // Falls back to false when nothing is stored.
            if (null == _isCheck) _isCheck = kvHandler["isCheck", false]
            return _isCheck!!
        }
        set(value) {
            _isCheck = value
            kvHandler.put("isCheck", value)
        }

    private var _id: String? = null
    var id: String
        get() {
            if (null == _id) _id = kvHandler["id", ""]
            return _id!!
        }
        set(value) {
            _id = value
            kvHandler.put("id", value)
        }

    private var _alia: String? = null
    var alia: String
        get() {
            if (null == _alia) _alia = kvHandler["alia", ""]
            return _alia!!
        }
        set(value) {
            _alia = value
            kvHandler.put("alia", value)
        }

    /**
     * 根据key从kvHandler重新赋值
     */
    fun refresh() {
        // Overwrites every cache with the same defaults as the getters, even ones already loaded,
        // so values written to the store elsewhere become visible here.
        _owner = kvHandler["owner", ""]
        _repo = kvHandler["repo", ""]
        _branch = kvHandler["branch", ""]
        _token = kvHandler["token", ""]
        _savePath = kvHandler["savePath", ""]
        _cdn = kvHandler["cdn", true]
        _host = kvHandler["host", ""]
        _savePaths = kvHandler["savePaths", ""]
        _createTime = kvHandler["createTime", 0L]
        _isCheck = kvHandler["isCheck", false]
        _id = kvHandler["id", ""]
        _alia = kvHandler["alia", ""]
    }

    /**
     * 清空全部属性数据
     */
    fun reset() {
        // Goes through the setters, so each default is both cached and stored; the values match
        // the getter fallbacks, for example cdn returns to true and createTime to 0.
        owner = ""
        repo = ""
        branch = ""
        token = ""
        savePath = ""
        cdn = true
        host = ""
        savePaths = ""
        createTime = 0L
        isCheck = false
        id = ""
        alia = ""
    }

    /**
     * 转换为实体类
     */
    fun toModel(): GithubConfiguration {
        // Each getter may still load from the store, so building the model also fills any empty
        // cache; the argument order must match the GithubConfiguration constructor.
        return GithubConfiguration(
            owner,
            repo,
            branch,
            token,
            savePath,
            cdn,
            host,
            savePaths,
            createTime,
            isCheck,
            id,
            alia
        )
    }

    /**
     * 更新数据
     */
    fun update(configuration: GithubConfiguration) {
        // Each field goes through its setter, so one call makes twelve separate store writes, one
        // per key.
        owner = configuration.owner
        repo = configuration.repo
        branch = configuration.branch
        token = configuration.token
        savePath = configuration.savePath
        cdn = configuration.cdn
        host = configuration.host
        savePaths = configuration.savePaths
        createTime = configuration.createTime
        isCheck = configuration.isCheck
        id = configuration.id
        alia = configuration.alia
    }

    // 重写toString方法
    override fun toString(): String {
        // trimMargin strips everything up to each leading |, leaving one key = value pair per line
        // and dropping the blank last line.
        return """
            |owner = $owner
            |repo = $repo
            |branch = $branch
            |token = $token
            |savePath = $savePath
            |cdn = $cdn
            |host = $host
            |savePaths = $savePaths
            |createTime = $createTime
            |isCheck = $isCheck
            |id = $id
            |alia = $alia
            """.trimMargin()
    }
}
