/*
 * Holds the backup settings in a key-value store, with a cache in front of it. Each property reads
 * its key into a nullable backing field the first time it is read. Each assignment updates both
 * that field and the store, so later reads do not touch the store. refresh reloads all eight
 * fields together, and is needed when the store changes without going through these setters.
 * update and toModel convert to and from a BackupConfiguration, and reset writes the same fallback
 * literals that the getters and refresh use.
 */
package com.quaravex.prinevex.persistence

import unnamed.KeyValueStore

object BackupRegistry {
    /**
     * One store shared by every property; each key string is the property's own name.
     */
    private val kvHandler: KeyValueStore = SPStores.appConfigurationSP

    /**
     * Null means not loaded yet; the getter, setter or refresh fills it.
     */
    private var _buType: String? = null
    var buType: String
        get() {
            if (_buType == null) {
                _buType = kvHandler.get("buType", "")
            }
            return _buType!!
        }
        set(value) {
            // The cache is updated before the store, so a read right after a set returns the new
            // value without a store lookup.
            _buType = value
            kvHandler.put("buType", value)
        }

    private var _buEncryptRule: String? = null
    var buEncryptRule: String
        get() {
            if (_buEncryptRule == null) {
                // The same fallback literal appears here, in refresh and in reset; change all
                // three together.
                _buEncryptRule = kvHandler.get("buEncryptRule", "YOUR_16_CHAR_KEY")
            }
            return _buEncryptRule!!
        }
        set(value) {
            _buEncryptRule = value
            kvHandler.put("buEncryptRule", value)
        }

    private var _buWebdavBaseUrl: String? = null
    var buWebdavBaseUrl: String
        get() {
            if (_buWebdavBaseUrl == null) {
                _buWebdavBaseUrl = kvHandler.get("buWebdavBaseUrl", "")
            }
            return _buWebdavBaseUrl!!
        }
        set(value) {
            _buWebdavBaseUrl = value
            kvHandler.put("buWebdavBaseUrl", value)
        }

    private var _buWebdavAccount: String? = null
    var buWebdavAccount: String
        get() {
            if (_buWebdavAccount == null) {
                _buWebdavAccount = kvHandler.get("buWebdavAccount", "")
            }
            return _buWebdavAccount!!
        }
        set(value) {
            _buWebdavAccount = value
            kvHandler.put("buWebdavAccount", value)
        }

    private var _buWebdavPwd: String? = null
    var buWebdavPwd: String
        get() {
            if (_buWebdavPwd == null) {
                _buWebdavPwd = kvHandler.get("buWebdavPwd", "")
            }
            return _buWebdavPwd!!
        }
        set(value) {
            _buWebdavPwd = value
            kvHandler.put("buWebdavPwd", value)
        }

    private var _buSyncConfigTimestamp: Long? = null
    var buSyncConfigTimestamp: Long
        get() {
            if (_buSyncConfigTimestamp == null) {
                // Both timestamp getters pass 0L as the fallback, the value that reset also
                // writes.
                _buSyncConfigTimestamp = kvHandler.get("buSyncConfigTimestamp", 0L)
            }
            return _buSyncConfigTimestamp!!
        }
        set(value) {
            _buSyncConfigTimestamp = value
            kvHandler.put("buSyncConfigTimestamp", value)
        }

    private var _buSyncConfigPullTimestamp: Long? = null
    var buSyncConfigPullTimestamp: Long
        get() {
            if (_buSyncConfigPullTimestamp == null) {
                _buSyncConfigPullTimestamp = kvHandler.get("buSyncConfigPullTimestamp", 0L)
            }
            return _buSyncConfigPullTimestamp!!
        }
        set(value) {
            _buSyncConfigPullTimestamp = value
            kvHandler.put("buSyncConfigPullTimestamp", value)
        }

    private var _buAutoEnable: Boolean? = null
    var buAutoEnable: Boolean
        get() {
            if (_buAutoEnable == null) {
                // Unlike the other settings, this fallback is true rather than an empty or zero
                // value; reset writes true as well.
                _buAutoEnable = kvHandler.get("buAutoEnable", true)
            }
            return _buAutoEnable!!
        }
        set(value) {
            _buAutoEnable = value
            kvHandler.put("buAutoEnable", value)
        }

    /**
     * Overwrites every cached field whether or not it was already loaded, unlike the getters.
     * Without this call, a write made to the store elsewhere stays hidden behind stale cached
     * values.
     */
    fun refresh() {
        _buType = kvHandler.get("buType", "")
        _buEncryptRule = kvHandler.get("buEncryptRule", "YOUR_16_CHAR_KEY")
        _buWebdavBaseUrl = kvHandler.get("buWebdavBaseUrl", "")
        _buWebdavAccount = kvHandler.get("buWebdavAccount", "")
        _buWebdavPwd = kvHandler.get("buWebdavPwd", "")
        _buSyncConfigTimestamp = kvHandler.get("buSyncConfigTimestamp", 0L)
        _buSyncConfigPullTimestamp = kvHandler.get("buSyncConfigPullTimestamp", 0L)
        _buAutoEnable = kvHandler.get("buAutoEnable", true)
    }

    /**
     * Reads through the getters, so any field not yet loaded is fetched first. trimMargin strips
     * each line up to its leading |, which leaves one "name = value" line per setting.
     */
    override fun toString(): String {
        return """|buType = $buType
  |buEncryptRule = $buEncryptRule
  |buWebdavBaseUrl = $buWebdavBaseUrl
  |buWebdavAccount = $buWebdavAccount
  |buWebdavPwd = $buWebdavPwd
  |buSyncConfigTimestamp = $buSyncConfigTimestamp
  |buSyncConfigPullTimestamp = $buSyncConfigPullTimestamp
  |buAutoEnable = $buAutoEnable
  """.trimMargin()
    }

    /**
     * Assigns through each setter, so the eight values are cached and written to the store one key
     * at a time, in declaration order.
     */
    fun update(configuration: BackupConfiguration) {
        buType = configuration.buType
        buEncryptRule = configuration.buEncryptRule
        buWebdavBaseUrl = configuration.buWebdavBaseUrl
        buWebdavAccount = configuration.buWebdavAccount
        buWebdavPwd = configuration.buWebdavPwd
        buSyncConfigTimestamp = configuration.buSyncConfigTimestamp
        buSyncConfigPullTimestamp = configuration.buSyncConfigPullTimestamp
        buAutoEnable = configuration.buAutoEnable
    }

    /**
     * Goes through the setters, so afterwards the store holds explicit entries equal to the
     * fallbacks rather than missing keys, and the cache matches them.
     */
    fun reset() {
        buType = ""
        buEncryptRule = "YOUR_16_CHAR_KEY"
        buWebdavBaseUrl = ""
        buWebdavAccount = ""
        buWebdavPwd = ""
        buSyncConfigTimestamp = 0L
        buSyncConfigPullTimestamp = 0L
        buAutoEnable = true
    }

    /**
     * Reads through the getters, so any field not yet cached is loaded. The returned data class
     * holds only vals, so later changes to the registry do not change it.
     */
    fun toModel(): BackupConfiguration {
        return BackupConfiguration(
            buType = buType,
            buEncryptRule = buEncryptRule,
            buWebdavBaseUrl = buWebdavBaseUrl,
            buWebdavAccount = buWebdavAccount,
            buWebdavPwd = buWebdavPwd,
            buSyncConfigTimestamp = buSyncConfigTimestamp,
            buSyncConfigPullTimestamp = buSyncConfigPullTimestamp,
            buAutoEnable = buAutoEnable,
        )
    }

}
