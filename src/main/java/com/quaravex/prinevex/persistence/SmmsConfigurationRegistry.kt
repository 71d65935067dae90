/*
 * Keeps the SMMS token in memory and persists it under "token" in cloudConfigurationSP. A read
 * loads the cache lazily from storage. A write updates both the cache and storage. refresh
 * re-reads storage and overwrites the cached value.
 */
package com.quaravex.prinevex.persistence

object SmmsConfigurationRegistry {

    var token: String
        get() {
            if (cachedToken == null) {
                // A missing key yields "", so the cache is non-null after this.
                cachedToken = kvHandler["token", ""]
            }
            return cachedToken!!
        }

        set(value) {
            cachedToken = value
            kvHandler.put("token", value)
        }

    private var cachedToken: String? = null

    private val kvHandler = SPStores.cloudConfigurationSP


    fun toModel(): SmmsConfiguration {
        return SmmsConfiguration(
            token
        )
    }

    override fun toString(): String {
        return """
            |token = $token
          """.trimMargin()
    }

    fun refresh() {
        cachedToken = kvHandler["token", ""]
    }

    fun reset() {
        token = ""
    }

    fun update(configuration: SmmsConfiguration){
        token = configuration.token
    }
}
