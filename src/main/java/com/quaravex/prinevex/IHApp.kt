/*
 * Application subclass that runs ApplicationGuard checks on context attach and on create, then
 * initializes the app and SDK in a background coroutine.
 */
package com.quaravex.prinevex

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AndroidProviders
import unnamed.ApplicationGuard
import unnamed.AppInitializer
import unnamed.EarlyInitializer
import unnamed.SdkInitializer

class IHApp : Application() {
    companion object {
        init {
            // Runs when the IHApp class is initialized, so before attachBaseContext and onCreate.
            EarlyInitializer.init()
        }
    }

    override fun onCreate() {
        super.onCreate()
        ApplicationGuard.check(this)
        // onCreate returns without waiting, so the initializers finish asynchronously after
        // startup.
        AndroidProviders.scopeA.launch {
            AppInitializer().initialize(this@IHApp)
            // Starts only after AppInitializer.initialize returns, in the same coroutine.
            withContext(Dispatchers.IO) {
                SdkInitializer().init(this@IHApp)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ApplicationGuard.check(this)
    }

    @Keep
    fun mzNightModeUseOf(): Int {
        val N = 1 + 1
        return N
    }
}
