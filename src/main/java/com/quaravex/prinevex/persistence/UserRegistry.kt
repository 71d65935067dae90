/*
 * Keeps one user's account fields in memory, each tied to a same-named key of the shared handler
 * from SPStores. Each property reads its key once on first access and caches the result in a
 * nullable backing field. Each setter updates both the cache and the key. refresh reloads all
 * twelve caches, reset writes per-field defaults, and update copies a whole IHUser in. A loaded
 * cache is never reread, so values written to the store elsewhere appear only after refresh.
 */
package com.quaravex.prinevex.persistence

import com.quaravex.prinevex.model.IHUser

object UserRegistry {
    /**
     * All reads and writes in this object go through this one handler, with the property name as
     * the key.
     */
    private val kvHandler = SPStores.userConfigurationSP

    /**
     * Null means the key has not been read yet; an empty string here is a loaded value, not a
     * missing one.
     */
    private var _username: String? = null
    var username: String
        get() {
            if (_username == null) {
                _username = kvHandler["username", ""]
            }
            return _username!!
        }
        set(value) {
            // Assigning the cache alongside the put means later gets return this value without
            // another read.
            _username = value
            kvHandler.put("username", value)
        }

    private var _password: String? = null
    var password: String
        get() {
            if (_password == null) {
                _password = kvHandler["password", ""]
            }
            return _password!!
        }
        set(value) {
            _password = value
            kvHandler.put("password", value)
        }

    private var _email: String? = null
    var email: String
        get() {
            if (_email == null) {
                _email = kvHandler["email", ""]
            }
            return _email!!
        }
        set(value) {
            _email = value
            kvHandler.put("email", value)
        }

    private var _deviceId: String? = null
    var deviceId: String
        get() {
            if (_deviceId == null) {
                _deviceId = kvHandler["deviceId", ""]
            }
            return _deviceId!!
        }
        set(value) {
            _deviceId = value
            kvHandler.put("deviceId", value)
        }

    private var _primeType: String? = null
    var primeType: String
        get() {
            if (_primeType == null) {
                // Unlike most string fields, primeType falls back to "0" rather than an empty
                // string; refresh and reset use the same "0".
                _primeType = kvHandler["primeType", "0"]
            }
            return _primeType!!
        }
        set(value) {
            _primeType = value
            kvHandler.put("primeType", value)
        }

    private var _expirationDate: String? = null
    var expirationDate: String
        get() {
            if (_expirationDate == null) {
                // expirationDate falls back to "----", matching the values in refresh and reset.
                _expirationDate = kvHandler["expirationDate", "----"]
            }
            return _expirationDate!!
        }
        set(value) {
            _expirationDate = value
            kvHandler.put("expirationDate", value)
        }

    private var _primeActive: String? = null
    var primeActive: String
        get() {
            if (_primeActive == null) {
                _primeActive = kvHandler["primeActive", ""]
            }
            return _primeActive!!
        }
        set(value) {
            _primeActive = value
            kvHandler.put("primeActive", value)
        }

    private var _objectId: String? = null
    var objectId: String
        get() {
            if (_objectId == null) {
                _objectId = kvHandler["objectId", ""]
            }
            return _objectId!!
        }
        set(value) {
            _objectId = value
            kvHandler.put("objectId", value)
        }

    private var _emailVerified: Boolean? = null
    var emailVerified: Boolean
        get() {
            if (_emailVerified == null) {
                // The only Boolean field; it falls back to false.
                _emailVerified = kvHandler["emailVerified", false]
            }
            return _emailVerified!!
        }
        set(value) {
            _emailVerified = value
            kvHandler.put("emailVerified", value)
        }

    private var _createdAt: String? = null
    var createdAt: String
        get() {
            if (_createdAt == null) {
                _createdAt = kvHandler["createdAt", ""]
            }
            return _createdAt!!
        }
        set(value) {
            _createdAt = value
            kvHandler.put("createdAt", value)
        }

    private var _updatedAt: String? = null
    var updatedAt: String
        get() {
            if (_updatedAt == null) {
                _updatedAt = kvHandler["updatedAt", ""]
            }
            return _updatedAt!!
        }
        set(value) {
            _updatedAt = value
            kvHandler.put("updatedAt", value)
        }

    private var _sessionToken: String? = null
    var sessionToken: String
        get() {
            if (_sessionToken == null) {
                _sessionToken = kvHandler["sessionToken", ""]
            }
            return _sessionToken!!
        }
        set(value) {
            _sessionToken = value
            kvHandler.put("sessionToken", value)
        }

    /**
     * Overwrites every cache with a fresh read using the same keys and defaults as the lazy
     * getters. This is the way to pick up values written to the store behind this object.
     */
    fun refresh() {
        _username = kvHandler["username", ""]
        _password = kvHandler["password", ""]
        _email = kvHandler["email", ""]
        _deviceId = kvHandler["deviceId", ""]
        _primeType = kvHandler["primeType", "0"]
        _expirationDate = kvHandler["expirationDate", "----"]
        _primeActive = kvHandler["primeActive", ""]
        _objectId = kvHandler["objectId", ""]
        _emailVerified = kvHandler["emailVerified", false]
        _createdAt = kvHandler["createdAt", ""]
        _updatedAt = kvHandler["updatedAt", ""]
        _sessionToken = kvHandler["sessionToken", ""]
    }

    /**
     * Goes through the setters, so each default is both cached and written. Because the values
     * match the read defaults, a reset followed by refresh still gives, for example, primeType
     * "0".
     */
    fun reset() {
        username = ""
        password = ""
        email = ""
        deviceId = ""
        primeType = "0"
        expirationDate = "----"
        primeActive = ""
        objectId = ""
        emailVerified = false
        createdAt = ""
        updatedAt = ""
        sessionToken = ""
    }

    /**
     * Reads through the getters, so calling it loads any field not yet cached; password and
     * sessionToken go through mask.
     */
    override fun toString(): String {
        return """
            |username = ${this.username}
            |password = ${mask(this.password)}
            |email = ${this.email}
            |deviceId = ${this.deviceId}
            |primeType = ${this.primeType}
            |expirationDate = ${this.expirationDate}
            |primeActive = ${this.primeActive}
            |objectId = ${this.objectId}
            |emailVerified = ${this.emailVerified}
            |createdAt = ${this.createdAt}
            |updatedAt = ${this.updatedAt}
            |sessionToken = ${mask(this.sessionToken)}
        """.trimMargin()
    }

    /**
     * Hides both length and content, so "abc" and a long token both print as six asterisks. An
     * empty value prints empty, so an unset field stays visible.
     */
    private fun mask(value: String): String = if (value.isEmpty()) "" else "******"

    /**
     * Each field goes through its setter, so all twelve keys get one put each, even when a value
     * is unchanged.
     */
    fun update(user: IHUser) {
        username = user.username
        password = user.password
        email = user.email
        deviceId = user.deviceId
        primeType = user.primeType
        expirationDate = user.expirationDate
        primeActive = user.primeActive
        objectId = user.objectId
        emailVerified = user.emailVerified
        createdAt = user.createdAt
        updatedAt = user.updatedAt
        sessionToken = user.sessionToken
    }

}
