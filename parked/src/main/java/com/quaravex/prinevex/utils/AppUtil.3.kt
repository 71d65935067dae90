package com.quaravex.prinevex.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.quaravex.prinevex.model.Pca
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.squareup.moshi.Moshi
import unnamed.DependencyResolver
import unnamed.DisplayUtils
import unnamed.appContext
import unnamed.readAll
import unnamed.trimSuffix
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

object AppUtil {

    fun navigationBarHeightFor(activity: Activity): Int {
        // Forced hiding and hardware keys both give 0 before any configured or system height is
        // used.
        if (AppConfigurationRegistry.forceHideNavigation) {
            return 0
        }
        if (hasHardwareNavKeys(activity)) {
            return 0
        }
        val navigationBarHeight: Int
        // -1 means no configured height, so ask the system
        if (AppConfigurationRegistry.navigationBarHeight == -1) {
            if (DisplayUtils.isNavigationBarHidden(activity)) {
                return 0
            }
            navigationBarHeight = DisplayUtils.getNavigationBarHeight(activity)
        } else {
            navigationBarHeight = AppConfigurationRegistry.navigationBarHeight
        }
        return navigationBarHeight
    }

    val currentProcessPid: Int
        get() {
            val activityService = appContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = activityService.runningAppProcesses
            val packageName = appContext.packageName
            // The main process is named after the package. With no match the pid is 0.
            val activityInfo = processes.firstOrNull {
                it.processName == packageName
            }
            return activityInfo?.pid ?: 0
        }

    fun normalizeUrl(url: String): String {
        return if (url.isEmpty()) {
            url
        } else {
            val normalizeUrl = url.trimSuffix('/')
            if (!normalizeUrl.startsWith("http")) {
                "http://$normalizeUrl"
            } else {
                normalizeUrl
            }
        }
    }

    fun computeApkSha256(context: Context): String {
        return try {
            val apkPath = context.packageCodePath
            val digest = MessageDigest.getInstance("SHA-256")
            val input = File(apkPath).inputStream()
            digest.update(input.readAll())
            // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so a digest
            // starting with byte 0x0a gives 63 hex digits instead of 64.
            val bigInt = BigInteger(1, digest.digest())
            input.close()
            bigInt.toString(16)
        } catch (ex: Exception) {
            ""
        }
    }

    fun encodeActivation(primeActive: Pca): String {
        val json: String? = DependencyResolver.resolve(Moshi::class.java).adapter(Pca::class.java).toJson(primeActive)
        // A null JSON result returns "" without encrypting.
        if (json == null) {
            return ""
        }
        return StringCipher.encrypt("H5Cz&A4TN9[jh9X^", json)
    }

}
