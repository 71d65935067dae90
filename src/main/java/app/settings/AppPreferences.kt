package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.collection.ArrayMap
import org.koin.java.KoinJavaComponent

object AppPreferences {

    /**
     * Resolved from Koin on first access, so Koin must have a Context registered before any
     * preferences are read.
     */
    val context: Context by KoinJavaComponent.inject<Context>(
        Context::class.java
    )

    /**
     * Maps each preferences file name to its SharedPreferences, so later calls reuse one instance
     * per name.
     */
    private val preferencesCache = ArrayMap<String, SharedPreferences>()


    fun getSharedPreferences(name: String): SharedPreferences {
        // Locking on the object makes the check and the insert atomic, so two threads asking for
        // the same new name store only one instance.
        synchronized(this) {
            if (preferencesCache[name] == null) {
                preferencesCache[name] = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            }
            // Not null here because the block above fills any missing entry for this name.
            return preferencesCache[name]!!
        }
    }

    /**
     * Each config property opens its file on first read and keeps it; with no lazy locking, a race
     * can only run the initializer twice, and both runs get the same cached instance.
     */
    val appConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_app_config")
    }

    val rruuConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_rruu_config")
    }

    val qiniuConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_qiniu_config")
    }
    private val githubConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_github_config")
    }
    val smmsConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_smms_config")
    }
    val cosConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_cos_config")
    }
    val aliossConfig: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("com.example.prinevex_alioss_config")
    }
}
