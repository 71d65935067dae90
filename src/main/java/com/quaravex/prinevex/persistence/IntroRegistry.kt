/*
 * Caches three intro settings from the app configuration key-value store. Each setting is read
 * lazily on first access and written through to the store on every set. The private nullable
 * fields are the shared cache, where null means not yet loaded. refresh reloads all three from the
 * store, reset writes the defaults back, and toModel and update copy the settings to and from an
 * IntroConfiguration.
 */
package com.quaravex.prinevex.persistence

object IntroRegistry {
    private val kvHandler = SPStores.appConfigurationSP
    
    /**
     * Stays null until the first read of introChangeLog, which loads it from the store; later
     * reads skip the store.
     */
    private var _introChangeLog: String? = null
    var introChangeLog: String
        get() {
            if (_introChangeLog == null) {
                // The as cast throws ClassCastException if the stored entry is not a String.
                _introChangeLog = kvHandler.get("introChangeLog", "") as String
            }
            return _introChangeLog!!
        }
        set(value) {
            // The cache is updated as well as the store, so later reads return the new value
            // without reloading it.
            _introChangeLog = value
            kvHandler.put("introChangeLog", value)
        }
        
    private var _introBackupCloudConfig: Boolean? = null
    var introBackupCloudConfig: Boolean
        get() {
            if (_introBackupCloudConfig == null) {
                _introBackupCloudConfig = kvHandler.get("introBackupCloudConfig", true) as Boolean
            }
            return _introBackupCloudConfig!!
        }
        set(value) {
            _introBackupCloudConfig = value
            kvHandler.put("introBackupCloudConfig", value)
        }
        
    private var _introBackupUploadHistory: Boolean? = null
    var introBackupUploadHistory: Boolean
        get() {
            if (_introBackupUploadHistory == null) {
                _introBackupUploadHistory = kvHandler.get("introBackupUploadHistory", true) as Boolean
            }
            return _introBackupUploadHistory!!
        }
        set(value) {
            _introBackupUploadHistory = value
            kvHandler.put("introBackupUploadHistory", value)
        }
        
    /**
     * Overwrites all three caches from the store even if they are already loaded, picking up
     * values written to the store by other code.
     */
    fun refresh() {
        _introChangeLog = kvHandler.get("introChangeLog", "") as String
        _introBackupCloudConfig = kvHandler.get("introBackupCloudConfig", true) as Boolean
        _introBackupUploadHistory = kvHandler.get("introBackupUploadHistory", true) as Boolean
    }
    
    /**
     * Goes through the setters, so the store is written as well as the cache; the values match the
     * load defaults.
     */
    fun reset() {
        introChangeLog = ""
        introBackupCloudConfig = true
        introBackupUploadHistory = true
    }
    
    /**
     * Reads through the getters, so any field not yet cached is loaded first.
     */
    fun toModel() = IntroConfiguration(
        introChangeLog,
        introBackupCloudConfig,
        introBackupUploadHistory
    )
    
    /**
     * trimMargin removes everything up to and including each leading pipe, leaving three "name =
     * value" lines.
     */
    override fun toString(): String = """|introChangeLog = $introChangeLog
  |introBackupCloudConfig = $introBackupCloudConfig
  |introBackupUploadHistory = $introBackupUploadHistory
  """.trimMargin()
  
    /**
     * Each assignment calls a setter, so this makes three separate store writes.
     */
    fun update(configuration: IntroConfiguration) {
        introChangeLog = configuration.introChangeLog
        introBackupCloudConfig = configuration.introBackupCloudConfig
        introBackupUploadHistory = configuration.introBackupUploadHistory
    }
}
