package com.quaravex.prinevex.persistence

/**
 * The TinypngConfigRegistry is an object that provides functionality to manage the API key
 * used for the Tinypng service. It provides mechanisms to get, set, and
 * refresh the API key in both local cache and persistent storage.
 */
object TinypngConfigRegistry {

    /**
     * The API key used for accessing the Tinypng service.
     *
     * When accessed for the first time, it retrieves the API key from
     * the persistent storage using [kvHandler]. If the key is not found, it defaults
     * to an empty string. Once retrieved, it stores the API key in a local cache variable
     * to avoid repeated retrieval operations.
     *
     * When the value is updated:
     * - The local cache is updated to the new value.
     * - Persistent storage is updated with the new value under the key "Tinypng_ApiKey".
     *
     * Example:
     * ```
     * // Set the API key
     * TinypngConfigRegistry.apiKey = "new-api-key"
     *
     * // Retrieve the API key
     * val currentApiKey = TinypngConfigRegistry.apiKey
     * ```
     */
    var apiKey: String
        get() {
            if (cachedApiKey == null) {
                // The key "Tinypng_ApiKey" also appears in the setter and in refresh(). A rename
                // must change all three, or reads and writes split.
                cachedApiKey = kvHandler["Tinypng_ApiKey", ""]
            }
            return cachedApiKey!!
        }

        set(value) {
            // The cache is set first, so the getter returns the new value without reading the
            // store back.
            cachedApiKey = value
            kvHandler.put("Tinypng_ApiKey", value)
        }

    /**
     * A private cached variable to hold the Tinypng API key.
     * This variable is used to store the API key in memory
     * to avoid repeated retrieval of the API key from the
     * persistent storage during runtime.
     *
     * The `cachedApiKey` is null until the API key has been set or loaded.
     * It interacts closely with the `kvHandler` for persistent storage operations.
     */
    private var cachedApiKey: String? = null

    /**
     * SmmsConfigurationRegistry uses cloudConfigurationSP, but this key lives in
     * appConfigurationSP.
     */
    private val kvHandler = SPStores.appConfigurationSP

    /**
     * Converts the current configuration data to a TinypngConfig model instance.
     *
     * @return a TinypngConfig instance containing the current API key configuration.
     */
    fun toModel(): TinypngConfig {
        // This reads through the getter, so calling it first triggers the lazy load from storage.
        return TinypngConfig(
            apiKey
        )
    }

    /**
     * Returns a string representation of the current configuration
     * with its properties formatted for easy readability.
     *
     * @return A formatted string representing the current configuration.
     */
    override fun toString(): String {
        return """
            |apiKey = $apiKey
          """.trimMargin()
    }

    /**
     * Refreshes the cached API key by retrieving the latest value
     * from the persistent storage source using the `kvHandler`.
     *
     * If the API key is not found in the persistent storage, it defaults to an empty string.
     */
    fun refresh() {
        // This overwrites any cached value, including one set earlier in this process, with what
        // storage holds.
        cachedApiKey = kvHandler["Tinypng_ApiKey", ""]
    }

    /**
     * Resets the API key to an empty string.
     *
     * This method clears the current API key and updates the persistent
     * storage with an empty value.
     */
    fun reset() {
        apiKey = ""
    }

    /**
     * Updates the API key with the value from the given configuration.
     *
     * @param config The Tinypng configuration containing the new API key.
     */
    fun update(config: TinypngConfig) {
        apiKey = config.apiKey
    }
}
