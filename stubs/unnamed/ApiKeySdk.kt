// Stand-in for the analytics SDK that SdkInitializer keys (not served by any registry): it keeps
// the key and user id it is given and sends nothing.
package unnamed

object ApiKeySdk {
    var apiKey: String? = null
        private set
    var userId: String? = null
        private set

    fun setup(apiKey: String) {
        this.apiKey = apiKey
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }
}
