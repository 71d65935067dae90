/*
 * Keeps five string settings in a key-value store and caches each one in memory after its first
 * read. Each getter loads from the store only while its backing field is null, falling back to the
 * empty string, and each setter writes the cache and the store together. refresh reloads every
 * cache from the store, which is the only way to see values written to the store by other code.
 * reset, update and toModel all go through the property accessors, so they read or write both
 * layers.
 */
package com.quaravex.prinevex.persistence

import unnamed.KeyValueStore

object GooglePaySkuRegistry {
    private val kvHandler: KeyValueStore = SPStores.googlePaySkuSP

    var buyoutGoods: String
        get() {
            // A null field means not yet read; once loaded, even an empty string stays cached and
            // the store is not read again until refresh.
            if (_buyoutGoods == null) {
                _buyoutGoods = kvHandler.get("buyoutGoods", "") as String
            }
            return _buyoutGoods!!
        }
        set(newValue) {
            // The cache is set before the store write, so later getters return the new value
            // without another store read.
            _buyoutGoods = newValue
            kvHandler.put("buyoutGoods", newValue)
        }

    var buyoutJson: String
        get() {
            if (_buyoutJson == null) {
                _buyoutJson = kvHandler.get("buyoutJson", "") as String
            }
            return _buyoutJson!!
        }
        set(newValue) {
            _buyoutJson = newValue
            kvHandler.put("buyoutJson", newValue)
        }

    var endTime: String
        get() {
            if (_endTime == null) {
                _endTime = kvHandler.get("endTime", "") as String
            }
            return _endTime!!
        }
        set(newValue) {
            _endTime = newValue
            kvHandler.put("endTime", newValue)
        }

    var subsGoods: String
        get() {
            if (_subsGoods == null) {
                _subsGoods = kvHandler.get("subsGoods", "") as String
            }
            return _subsGoods!!
        }
        set(newValue) {
            _subsGoods = newValue
            kvHandler.put("subsGoods", newValue)
        }

    var subscribeJson: String
        get() {
            if (_subscribeJson == null) {
                _subscribeJson = kvHandler.get("subscribeJson", "") as String
            }
            return _subscribeJson!!
        }
        set(newValue) {
            _subscribeJson = newValue
            kvHandler.put("subscribeJson", newValue)
        }

    /**
     * Overwrites all five caches unconditionally with what the store now holds, or the empty
     * string where a key is absent.
     */
    fun refresh() {
        _buyoutGoods = kvHandler.get("buyoutGoods", "") as String
        _subsGoods = kvHandler.get("subsGoods", "") as String
        _endTime = kvHandler.get("endTime", "") as String
        _subscribeJson = kvHandler.get("subscribeJson", "") as String
        _buyoutJson = kvHandler.get("buyoutJson", "") as String
    }


    /**
     * Each assignment runs a setter, so the empty strings are written to the store as well as to
     * the caches.
     */
    fun reset() {
        buyoutGoods = ""
        subsGoods = ""
        endTime = ""
        subscribeJson = ""
        buyoutJson = ""
    }

    override fun toString(): String {
        return """
          |buyoutGoods = ${buyoutGoods}
          |subsGoods = ${subsGoods}
          |endTime = ${endTime}
          |subscribeJson = ${subscribeJson}
          |buyoutJson = ${buyoutJson}
        """.trimMargin()
    }

    fun toModel(): GooglePaySku {
        return GooglePaySku(
            buyoutGoods = buyoutGoods,
            subsGoods = subsGoods,
            endTime = endTime,
            subscribeJson = subscribeJson,
            buyoutJson = buyoutJson
        )
    }

    fun update(googlePaySku: GooglePaySku) {
        buyoutGoods = googlePaySku.buyoutGoods
        subsGoods = googlePaySku.subsGoods
        endTime = googlePaySku.endTime
        subscribeJson = googlePaySku.subscribeJson
        buyoutJson = googlePaySku.buyoutJson
    }

    /**
     * These stay null until the first get, set or refresh; the getters rely on null to trigger the
     * lazy load.
     */
    private var _buyoutGoods: String? = null
    private var _buyoutJson: String? = null
    private var _endTime: String? = null
    private var _subsGoods: String? = null
    private var _subscribeJson: String? = null
}
