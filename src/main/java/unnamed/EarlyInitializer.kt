package unnamed

import android.content.Intent
import android.util.Log
import com.quaravex.prinevex.feature.crash.CrashActivity

// Installed from IHApp's class initializer: an uncaught exception opens CrashActivity with its
// stack trace in the "CrashActivity_Info" extra.
object EarlyInitializer {
    fun init() {
        Thread.setDefaultUncaughtExceptionHandler { _, throwable ->
            val intent = Intent(appContext(), CrashActivity::class.java)
                .putExtra("CrashActivity_Info", Log.getStackTraceString(throwable))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appContext().startActivity(intent)
        }
    }
}
