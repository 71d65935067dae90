/*
 * Caches two strings from a key-value store, loading each lazily on its first get and writing
 * through to the store on every set. refresh reloads both values from the store, and reset, update
 * and toModel go through the accessors.
 */
package com.quaravex.prinevex.persistence

import unnamed.KeyValueStore

object HelloRegistry {
    private val kvHandler: KeyValueStore = SPStores.helloConfigurationSP

    var name: String
        get() {
            // A missing key reads as the empty string, which is then cached like any other value.
            if (_name == null) {
                _name = kvHandler.get("name", "") as String
            }
            return _name!!
        }
        set(newValue) {
            _name = newValue
            kvHandler.put("name", newValue)
        }

    var password: String
        get() {
            if (_password == null) {
                _password = kvHandler.get("password", "") as String
            }
            return _password!!
        }
        set(newValue) {
            _password = newValue
            kvHandler.put("password", newValue)
        }

    /**
     * Needed to pick up values written to the store by other code, since the getters otherwise
     * keep returning the cached copy.
     */
    fun refresh() {
        _name = kvHandler.get("name", "") as String
        _password = kvHandler.get("password", "") as String
    }


    fun reset() {
        name = ""
        password = ""
    }

    override fun toString(): String {
        return """
          |name = ${name}
          |password = ${password}
        """.trimMargin()
    }

    fun toModel(): HelloConfiguration {
        return HelloConfiguration(
            name = name,
            password = password
        )
    }

    fun update(hello: HelloConfiguration) {
        name = hello.name
        password = hello.password
    }

    private var _name: String? = null
    private var _password: String? = null
}
