/*
 * Holds one set of coding settings (token, cookie, user, branch, project, repository, save paths,
 * creation time, check flag, id and alia) as a process-wide singleton backed by one key-value
 * store. Each property pairs a nullable private cache with a public getter and setter that use the
 * same key string. refresh reloads every cache from the store, and reset writes defaults through
 * the setters. toModel and update move the whole set to and from a CodingConfiguration. The key
 * strings and defaults must match across getters, setters, refresh and reset.
 */
package com.quaravex.prinevex.persistence

import unnamed.KeyValueStore

// Each value is read lazily from the store, cached in memory and written through on every set.
object CodingRegistry {
    /**
     * Every property reads and writes this one store, so two properties must never share a key
     * string.
     */
    private val kvHandler: KeyValueStore = SPStores.cloudConfigurationSP

    /**
     * A null here means the key has not been read yet, not that the stored value is null. The
     * getter fills it on first access.
     */
    private var _codingToken: String? = null
    var codingToken: String
        get() {
            // When the key is absent, the store supplies "" as the default. The `as String` cast
            // throws if the store holds a non-String value under this key. Because the field was
            // just assigned, `!!` on the next line never sees null.
            if (_codingToken == null) _codingToken = kvHandler.get("codingToken", "") as String
            return _codingToken!!
        }
        set(newValue) {
            // The cache is updated before the store, so later reads return newValue without going
            // to the store.
            _codingToken = newValue
            kvHandler.put("codingToken", newValue)
        }

    private var _codingCookie: String? = null
    var codingCookie: String
        get() {
            if (_codingCookie == null) _codingCookie = kvHandler.get("codingCookie", "") as String
            return _codingCookie!!
        }
        set(newValue) {
            _codingCookie = newValue
            kvHandler.put("codingCookie", newValue)
        }

    private var _codingUser: String? = null
    var codingUser: String
        get() {
            if (_codingUser == null) _codingUser = kvHandler.get("codingUser", "") as String
            return _codingUser!!
        }
        set(newValue) {
            _codingUser = newValue
            kvHandler.put("codingUser", newValue)
        }

    private var _codingBranch: String? = null
    var codingBranch: String
        get() {
            // Unlike the other text fields, the branch defaults to "master" rather than "".
            // refresh and reset use the same default, so an unset branch reads as "master"
            // everywhere.
            if (_codingBranch == null) _codingBranch = kvHandler.get("codingBranch", "master") as String
            return _codingBranch!!
        }
        set(newValue) {
            _codingBranch = newValue
            kvHandler.put("codingBranch", newValue)
        }

    private var _codingProject: String? = null
    var codingProject: String
        get() {
            if (_codingProject == null) _codingProject = kvHandler.get("codingProject", "") as String
            return _codingProject!!
        }
        set(newValue) {
            _codingProject = newValue
            kvHandler.put("codingProject", newValue)
        }

    private var _codingRepository: String? = null
    var codingRepository: String
        get() {
            if (_codingRepository == null) _codingRepository =
                kvHandler.get("codingRepository", "") as String
            return _codingRepository!!
        }
        set(newValue) {
            _codingRepository = newValue
            kvHandler.put("codingRepository", newValue)
        }

    private var _codingSavePath: String? = null
    var codingSavePath: String
        get() {
            if (_codingSavePath == null) _codingSavePath =
                kvHandler.get("codingSavePath", "") as String
            return _codingSavePath!!
        }
        set(newValue) {
            _codingSavePath = newValue
            kvHandler.put("codingSavePath", newValue)
        }

    private var _codingSavePaths: String? = null
    var codingSavePaths: String
        get() {
            if (_codingSavePaths == null) _codingSavePaths =
                kvHandler.get("codingSavePaths", "") as String
            return _codingSavePaths!!
        }
        set(newValue) {
            _codingSavePaths = newValue
            kvHandler.put("codingSavePaths", newValue)
        }

    private var _createTime: Long? = null
    var createTime: Long
        get() {
            // The default is the Long literal 0L so that the `as Long` cast matches the type of
            // the fallback value.
            if (_createTime == null) _createTime = kvHandler.get("createTime", 0L) as Long
            return _createTime!!
        }
        set(newValue) {
            _createTime = newValue
            kvHandler.put("createTime", newValue)
        }

    private var _isCheck: Boolean? = null
    var isCheck: Boolean
        get() {
            // An absent key reads as false, which is also the value reset writes.
            if (_isCheck == null) _isCheck = kvHandler.get("isCheck", false) as Boolean
            return _isCheck!!
        }
        set(newValue) {
            _isCheck = newValue
            kvHandler.put("isCheck", newValue)
        }

    private var _id: String? = null
    var id: String
        get() {
            if (_id == null) _id = kvHandler.get("id", "") as String
            return _id!!
        }
        set(newValue) {
            _id = newValue
            kvHandler.put("id", newValue)
        }

    private var _alia: String? = null
    var alia: String
        get() {
            if (_alia == null) _alia = kvHandler.get("alia", "") as String
            return _alia!!
        }
        set(newValue) {
            _alia = newValue
            kvHandler.put("alia", newValue)
        }

    /**
     * Overwrites every cache with the store's current contents, using the same keys and defaults
     * as the getters. A caller needs this after the store was changed other than through these
     * setters, because the getters only load a cache that is null.
     */
    fun refresh() {
        _codingToken = kvHandler.get("codingToken", "") as String
        _codingCookie = kvHandler.get("codingCookie", "") as String
        _codingUser = kvHandler.get("codingUser", "") as String
        _codingBranch = kvHandler.get("codingBranch", "master") as String
        _codingProject = kvHandler.get("codingProject", "") as String
        _codingRepository = kvHandler.get("codingRepository", "") as String
        _codingSavePath = kvHandler.get("codingSavePath", "") as String
        _codingSavePaths = kvHandler.get("codingSavePaths", "") as String
        _createTime = kvHandler.get("createTime", 0L) as Long
        _isCheck = kvHandler.get("isCheck", false) as Boolean
        _id = kvHandler.get("id", "") as String
        _alia = kvHandler.get("alia", "") as String
    }

    /**
     * Each assignment goes through its setter, so every default is also written to the store.
     * After a reset, a later refresh reads back the same values: "" for the text fields, "master"
     * for the branch, 0 for createTime and false for isCheck.
     */
    fun reset() {
        codingToken = ""
        codingCookie = ""
        codingUser = ""
        codingBranch = "master"
        codingProject = ""
        codingRepository = ""
        codingSavePath = ""
        codingSavePaths = ""
        createTime = 0
        isCheck = false
        id = ""
        alia = ""
    }

    /**
     * Each argument comes from a getter, so any field not yet read is loaded from the store first.
     * The result is a snapshot that later setter calls do not change.
     */
    fun toModel(): CodingConfiguration {
        return CodingConfiguration(
            codingToken = codingToken,
            codingCookie = codingCookie,
            codingUser = codingUser,
            codingBranch = codingBranch,
            codingProject = codingProject,
            codingRepository = codingRepository,
            codingSavePath = codingSavePath,
            codingSavePaths = codingSavePaths,
            createTime = createTime,
            isCheck = isCheck,
            id = id,
            alia = alia,
        )
    }

    /**
     * trimMargin strips everything up to and including each leading '|' and drops the blank last
     * line. The result is twelve "name = value" lines, such as "codingBranch = master" for an
     * unset branch.
     */
    override fun toString(): String {
        return """|codingToken = $codingToken
  |codingCookie = $codingCookie
  |codingUser = $codingUser
  |codingBranch = $codingBranch
  |codingProject = $codingProject
  |codingRepository = $codingRepository
  |codingSavePath = $codingSavePath
  |codingSavePaths = $codingSavePaths
  |createTime = $createTime
  |isCheck = $isCheck
  |id = $id
  |alia = $alia
  """.trimMargin()
    }

    /**
     * Assigns through the setters, so every field of configuration is cached and written to the
     * store, twelve puts in all. A round trip through toModel then update leaves the stored values
     * unchanged.
     */
    fun update(configuration: CodingConfiguration) {
        codingToken = configuration.codingToken
        codingCookie = configuration.codingCookie
        codingUser = configuration.codingUser
        codingBranch = configuration.codingBranch
        codingProject = configuration.codingProject
        codingRepository = configuration.codingRepository
        codingSavePath = configuration.codingSavePath
        codingSavePaths = configuration.codingSavePaths
        createTime = configuration.createTime
        isCheck = configuration.isCheck
        id = configuration.id
        alia = configuration.alia
    }

}
