package unnamed

import android.content.Context
import android.provider.Settings
import org.koin.java.KoinJavaComponent.inject

/**
 * The id a login is recorded under: this device's Settings.Secure.ANDROID_ID, or "" when the
 * platform gives none.
 */
object DeviceInfo {
    private val context: Context by inject(Context::class.java)

    @JvmStatic
    fun getDeviceId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
