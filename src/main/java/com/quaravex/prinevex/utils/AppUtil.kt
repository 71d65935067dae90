/*
 * Groups app-wide helpers in one stateless singleton: it starts other apps, the browser, an email
 * chooser and a restart through intents, queries the device and process, formats numbers, URLs and
 * object keys, hashes the APK and checks its signature, and encrypts or decodes activation info.
 * The Context comes from appContext(), AndroidProviders.context or Koin, so these must be ready
 * before such calls. Navigation settings are read from AppConfigurationRegistry, which
 * resetRegistries clears along with the other registries. launchUpload and the Job extension
 * resetUploadTask both write the upload LiveData, and both must run on the main thread.
 */
package com.quaravex.prinevex.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.Pca
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import com.squareup.moshi.Moshi
import com.tencent.vasdolly.helper.ChannelReaderUtil
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import unnamed.AndroidProviders
import unnamed.StringCipher
import unnamed.ToastHelper2
import unnamed.isNavigationBarExist
import unnamed.navigationBarHeight
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import unnamed.appContext

object AppUtil {
    /**
     * Moves the music stream one volume step up or down and shows the system volume panel. It
     * returns silently when the audio service is unavailable.
     */
    fun adjustVolume(increase: Boolean) {
        val audioManager = appContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            ?: return

        if (increase) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI
            )
        } else {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI
            )
        }
    }

    // Rounds the fraction to newScale digits when it is longer, and drops a zero fraction.
    // Returns "" when the text is not a number.
    fun formatDecimal(text: String, newScale: Int, mode: Int): String {
        // Worked example with a half-up BigDecimal rounding constant and newScale 2: "3.14159"
        // becomes "3.14", "2.001" rounds to "2.00" and then becomes "2", and "2.0" becomes "2".
        // Text with no dot is returned unchanged.
        return try {
            var number = text
            if (number.contains(".")) {
                val list = number.split(".")
                val decimal = list.lastOrNull()
                if (decimal != null) {
                    // Only a fraction longer than newScale is rounded. A shorter fraction is never
                    // padded.
                    if (decimal.length > newScale) {
                        var res = number.toBigDecimal().setScale(newScale, mode).toString()
                        if (res.contains(".")) {
                            val resList = res.split(".")
                            // A fraction that parses to zero, such as "00", is dropped together
                            // with the dot. A non-numeric fraction makes toInt throw, which leads
                            // to the catch.
                            if (resList.last().toInt() == 0) {
                                res = resList.first()
                            }
                        }
                        number = res
                    } else {
                        if (list.last().toInt() == 0) {
                            number = list.first()
                        }
                    }
                }
            }
            number
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Launches another app by its package name. If the app is missing, the launch intent is null,
     * startActivity throws, and a short toast is shown instead.
     */
    fun launchAlipay() {
        try {
            val intent = appContext().packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
            appContext().startActivity(intent)
        } catch (e: Exception) {
            ToastHelper2.showShort("你没有安装支付宝")
        }
    }

    fun launchWeChat() {
        try {
            val intent = appContext().packageManager.getLaunchIntentForPackage("com.tencent.mm")
            appContext().startActivity(intent)
        } catch (e: Exception) {
            ToastHelper2.showShort("你没有安装微信")
        }
    }

    // Starts the app again from its launcher activity in a fresh task, then ends this process.
    fun restartApp() {
        val intent = appContext().packageManager.getLaunchIntentForPackage(appContext().packageName)
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is required when
        // starting from a non-Activity context.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        appContext().startActivity(intent)
        // The current process is killed right after the new launch is requested, so nothing after
        // this line is reached.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun openInBrowser(url: String): Boolean {
        var result = false
        Intent().apply {
            this.action = Intent.ACTION_VIEW
            this.data = Uri.parse(url)
            // addFlags returns the same Intent, so flagged is this intent.
            val flagged = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            result = try {
                AndroidProviders.context.startActivity(flagged)
                true
            } catch (e: ActivityNotFoundException) {
                ToastHelper2.showShort("浏览器无法打开！")
                false
            }
        }
        return result
    }

    fun sendEmail(
        subject: String,
        text: String,
    ) {
        try {
            Intent(Intent.ACTION_SEND).apply {
                this.type = "plain/text"
                // EXTRA_EMAIL must be a String array, even for a single recipient.
                this.putExtra(Intent.EXTRA_EMAIL, arrayOf(appContext().getString(R.string.email_address)))
                this.putExtra(Intent.EXTRA_SUBJECT, subject)
                this.putExtra(Intent.EXTRA_TEXT, text)
                // The chooser is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK on the chooser intent itself.
                appContext().startActivity(
                    Intent.createChooser(this, appContext().getString(R.string.email_select)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        } catch (e: ActivityNotFoundException) {
            ToastHelper2.showShort(appContext().getString(R.string.require_email_app))
        }
    }

    fun hasHardwareNavKeys(activity: Activity): Boolean {
        val hasMenuKey: Boolean = ViewConfiguration.get(activity).hasPermanentMenuKey()
        val hasBackKey: Boolean = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

        // Both a permanent menu key and a back key are required. A device with only one of them
        // counts as having no hardware keys.
        return hasMenuKey && hasBackKey
    }

    // A build whose signature differs from the expected one does not keep running.
    private fun onSignatureMismatch() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    // Compares the given signature digest with the expected one from resources
    fun checkSignature(md5: String): Boolean {
        // The comparison is exact string equality with the app_sign resource. On a mismatch the
        // process is ended.
        if (md5 != appContext().getString(R.string.app_sign)) {
            onSignatureMismatch()
            Logger.d("sign is incorrect!!!")
            return false
        }
        return true
    }

    /**
     * Returns the bottom inset in pixels. Checks run in order: forced hiding, then hardware keys,
     * then the configured height. For example, a configured 48 returns 48 without asking the
     * system.
     */
    fun navigationBarHeightFor(activity: Activity): Int {
        if (AppConfigurationRegistry.forceHideNavigation) {
            return 0
        }
        if (hasHardwareNavKeys(activity)) {
            return 0
        }
        val navigationBarHeight: Int
        // -1 means no configured height, so ask the system
        if (AppConfigurationRegistry.navigationBarHeight == -1) {
            if (!activity.isNavigationBarExist()) {
                return 0
            }
            navigationBarHeight = activity.navigationBarHeight()
        } else {
            navigationBarHeight = AppConfigurationRegistry.navigationBarHeight
        }
        return navigationBarHeight
    }

    val currentProcessPid: Int
        get() {
            // Only the process whose name equals the package name matches, so a process named with
            // a ":suffix" is not found. The result is 0 when nothing matches.
            val activityService = appContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = activityService.runningAppProcesses
            val packageName = appContext().packageName
            val activityInfo = processes.firstOrNull {
                it.processName == packageName
            }
            return activityInfo?.pid ?: 0
        }

    fun normalizeUrl(url: String): String {
        return if (url.isEmpty()) {
            url
        } else {
            val normalizeUrl = url.removeSuffix("/")
            if (!normalizeUrl.startsWith("http://") && !normalizeUrl.startsWith("https://")) {
                "http://$normalizeUrl"
            } else {
                normalizeUrl
            }
        }
    }

    fun computeApkSha256(context: Context): String {
        return try {
            // packageCodePath is the installed APK file of this app.
            val apkPath = context.packageCodePath
            val digest = MessageDigest.getInstance("SHA-256")
            val input = File(apkPath).inputStream()
            // The whole APK is read into memory before hashing.
            digest.update(input.readBytes())
            // Signum 1 makes the digest a positive number, so toString(16) gives lowercase hex
            // with no sign. Any failure, such as reading the file, returns "".
            val bigInt = BigInteger(1, digest.digest())
            input.close()
            bigInt.toString(16)
        } catch (ex: Exception) {
            ""
        }
    }

    fun encodeActivation(primeActive: Pca): String {
        // Serializes the activation info with the Koin-provided Moshi adapter for Pca. A null JSON
        // result gives "" instead of ciphertext.
        val json: String? = KoinJavaComponent.get<Moshi>(Moshi::class.java).adapter(Pca::class.java).toJson(primeActive)
        if (json == null) {
            return ""
        }
        return StringCipher.encrypt("H5Cz&A4TN9[jh9X^", json)
    }

    /**
     * 解析激活信息，为空、无法解密或无法解析时返回空的激活信息
     */
    fun parseActivationInfo(value: String): Pca {
        if (value.isEmpty()) return Pca.createDefault()
        // Any exception thrown by decrypt, or a null result, falls back to the default activation
        // info.
        val decrypt = runCatching { StringCipher.decrypt("YOUR_16_CHAR_KEY", value) }.getOrNull() ?: return Pca.createDefault()
        return KoinJavaComponent.get<Moshi>(Moshi::class.java)
            .adapter(Pca::class.java)
            .fromJson(decrypt)
            ?: Pca.createDefault()
    }

    // 在工作调度器上构建上传的Flow，再在界面调度器上启动收集它的任务
    fun launchUpload(liveData: MutableLiveData<UploadTask>, task: UploadTask): Job {
        // The flow emits a single item, and its upstream runs on the IO dispatcher.
        val uploadFlow = flow { emit(Unit) }.flowOn(Dispatchers.IO)
        // The collector runs on Main because LiveData.value may only be set on the main thread.
        // The scope is created per call, so only the returned Job can cancel it.
        return CoroutineScope(Dispatchers.Main).launch { uploadFlow.collect { liveData.value = task } }
    }

    fun resetRegistries() {
        // Resets all nine registries in this order.
        AppConfigurationRegistry.reset()
        UserRegistry.reset()
        QiniuConfigurationRegistry.reset()
        AliossConfigurationRegistry.reset()
        CosConfigurationRegistry.reset()
        UpyunRegistry.reset()
        LskyRegistry.reset()
        GithubRegistry.reset()
        BackupRegistry.reset()
    }

    /**
     * Resolved from Koin on every access, so Koin must be started before first use.
     */
    val context: Context get() = KoinJavaComponent.get<Context>(Context::class.java)

    /**
     * Both flavor checks re-read the channel on each access.
     */
    val isPlayFlavor: Boolean get() = channel == "play"

    val isNotPlayFlavor: Boolean get() = channel != "play"

    // Falls back to "play" when no channel is written into the package.
    val channel: String get() = ChannelReaderUtil.getChannel(context).orEmpty().takeIf { !it.isBlank() } ?: "play"

    /**
     * Joined with no separator. For example, MANUFACTURER "Maker" and MODEL "M1" give "MakerM1".
     */
    val deviceName: String get() = Build.MANUFACTURER + Build.MODEL

    // A debuggable build (FLAG_DEBUGGABLE in the application info).
    fun isDebug(): Boolean = context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0

    // Nothing to set up.
    fun initialize() {}

    // Returns the text unchanged.
    fun keepText(text: String): String = text

    // Returns the name unchanged.
    fun keepName(name: String): String = name

    fun addStatisticObserver(owner: LifecycleOwner, componentName: String) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, _ -> })
    }

    fun addStatisticObserver(owner: LifecycleOwner, context: Context) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, _ -> })
    }

    /**
     * Cancels the job, then replaces the current task with a copy whose state is "0" and percent
     * is 100. A null value stays null, and this must run on the main thread.
     */
    fun Job.resetUploadTask(liveData: MutableLiveData<UploadTask?>) {
        cancel()
        liveData.value = liveData.value?.copy(
            state = "0",
            percent = 100
        )
    }

    /**
     * An empty prefix stays empty rather than becoming "/". For example, "img" becomes "img/".
     */
    fun ensureTrailingSlash(prefix: String) = if (prefix.isEmpty() || prefix.endsWith('/')) prefix else "$prefix/"

    /**
     * Returns the first path segment after savePath. With savePath "up/", the key "up/cats/a.png"
     * gives "cats", and "up/a.png" gives "" because no slash remains. When savePath is absent,
     * substringAfter returns the whole key.
     */
    fun buildObjectKey(key: String, savePath: String) =
        key.substringAfter(savePath).trimEnd('/').substringBefore('/', "")

    /** True while this process runs a screen in the foreground. */
    val isAppInForeground: Boolean
        get() = android.app.ActivityManager.RunningAppProcessInfo().also { android.app.ActivityManager.getMyMemoryState(it) }.importance ==
            android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}
