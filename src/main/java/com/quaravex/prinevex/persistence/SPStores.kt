/*
 * Provides named preference stores, each backed by one private SharedPreferences file named from a
 * shared prefix. getSP opens each file once and caches it, then wraps it in PreferenceStore, or in
 * EncryptHandler for the user configuration. Each lazy property calls getSP on first access, so
 * the injected Context must be available by then.
 */
package com.quaravex.prinevex.persistence

import android.content.Context
import android.content.SharedPreferences
import org.koin.java.KoinJavaComponent.inject
import unnamed.KeyValueStore
import unnamed.PreferenceStore
import unnamed.StringCipher
import androidx.collection.ArrayMap

/**
 * Shared preferences cache.
 */
object SPStores {
    const val PRE = "com.example.prinevex"

    /**
     * Each constant serves as both the SharedPreferences file name and the cache key; for example,
     * APP_CONFIGURATION names a file made of PRE followed by "_app_config".
     */
    const val GITEE_CONFIGURATION = "${PRE}_gitee_config"
    const val HELLO_CONFIGURATION = "${PRE}_helloconfig"
    const val APP_CONFIGURATION = "${PRE}_app_config"
    const val USER_CONFIGURATION = "${PRE}_userconfig"
    const val UPYUN_CONFIGURATION = "${PRE}_ypyunconfig"
    const val DIY_CONFIGURATION = "${PRE}_diyconfig"
    const val RRUU_CONFIGURATION = "${PRE}_rruu_config"
    const val QINIU_CONFIGURATION = "${PRE}_qiniu_config"
    const val GOOGLE_PAY_CONFIGURATION = "${PRE}_google_pay"
    const val GITHUB_CONFIGURATION = "${PRE}_github_config"
    const val CLOUD_CONFIGURATION = "${PRE}_smms_config"
    const val COS_CONFIGURATION = "${PRE}_cos_config"
    const val ALIOSS_CONFIGURATION = "${PRE}_alioss_config"

    /**
     * Resolved through Koin on first use, so Koin must have a Context registered before any store
     * is read.
     */
    private val context: Context by inject(Context::class.java)

    /**
     * Holds one SharedPreferences per file name and is touched only inside the synchronized getSP.
     */
    private val arrayMap: ArrayMap<String, SharedPreferences> = ArrayMap()

    val giteeConfigurationSP by lazy { getSP(GITEE_CONFIGURATION) }

    val helloConfigurationSP by lazy { getSP(HELLO_CONFIGURATION) }

    val appConfigurationSP by lazy { getSP(APP_CONFIGURATION) }

    val diyConfigurationSP by lazy { getSP(DIY_CONFIGURATION) }

    val rruuConfigurationSP by lazy { getSP(RRUU_CONFIGURATION) }

    val qiniuConfigurationSP by lazy { getSP(QINIU_CONFIGURATION) }

    val googlePaySkuSP by lazy { getSP(GOOGLE_PAY_CONFIGURATION) }

    val githubConfigurationSP by lazy { getSP(GITHUB_CONFIGURATION) }

    val cloudConfigurationSP by lazy { getSP(CLOUD_CONFIGURATION) }

    val cosConfigurationSP by lazy { getSP(COS_CONFIGURATION) }

    val aliossConfigurationSP by lazy { getSP(ALIOSS_CONFIGURATION) }

    /**
     * Synchronized because ArrayMap is not thread-safe, so concurrent first calls cannot corrupt
     * it. Every call returns a new wrapper around the cached SharedPreferences.
     */
    @Synchronized
    fun getSP(pre: String): KeyValueStore {
        if (this.arrayMap[pre] == null) {
            this.arrayMap[pre] = context.getSharedPreferences(pre, Context.MODE_PRIVATE)
        }
        // The user configuration store encrypts its string values.
        return when (pre) {
            USER_CONFIGURATION -> EncryptHandler("<PREFERENCE_KEY>", arrayMap[pre]!!)
            else -> PreferenceStore(arrayMap[pre]!!)
        }
    }

    val userConfigurationSP by lazy { getSP(USER_CONFIGURATION) }

    val upyunConfigurationSP by lazy { getSP(UPYUN_CONFIGURATION) }

    class EncryptHandler(
        val pwd: String,
        sp: SharedPreferences,
    ) : PreferenceStore(sp) {
        /**
         * Only String reads are decrypted. If the cast or decryption throws, the caller's default
         * is returned.
         */
        override fun <T : Any> get(key: String, default: T): T? {
            return when (default) {
                is String ->
                    try {
                        StringCipher.decrypt(pwd, (super.get(key, default) as String)) as T
                    } catch (e: Exception) {
                        default
                    }
                else -> super.get(key, default)
            }
        }

        /**
         * Strings are encrypted before storing, and if encryption throws, nothing is written.
         * Other types are stored unchanged, as in the plain store.
         */
        override fun <T : Any> put(key: String, value: T?) {
            when (value) {
                is String ->
                    try {
                        super.put(key, StringCipher.encrypt(pwd, value))
                    } catch (e: Exception) {
                    }
                else -> super.put(key, value)
            }
        }
    }
}
