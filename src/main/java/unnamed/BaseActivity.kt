/*
 * Serves as a shared base for activities: it fixes the font scale at 1.0, locks portrait
 * orientation, sets the system bar colours and cutout mode, and owns a coroutine scope that is
 * closed in onDestroy. onCreate sets up the window and posts a check that compares the window's
 * safe top height and navigation bar height with the values in AppConfigurationRegistry. If either
 * differs, it stores both and posts an EmptyHolder event through LiveEventBusCore. The loading
 * overlay is read through loadingOverlayLazy and added in onPostCreate, after onCreate has done
 * the theme and window setup.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.EmptyAnimObserver
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {

    val loadingOverlayLazy = asyncTask { LoadingOverlay(findViewById<ViewGroup>(android.R.id.content)) }

    /**
     * SupervisorJob keeps one failing child from cancelling the other children, and Main.immediate
     * runs a launched block without redispatching when the caller is already on the main thread.
     */
    val taskScope = ContextHolder(SupervisorJob() + Dispatchers.Main.immediate)

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Jobs started here run in taskScope, which onDestroy closes before the superclass
        // teardown.
        return taskScope.launch(context, start, block)
    }

    val loadingOverlay: LoadingOverlay get() = loadingOverlayLazy.value

    /**
     * Every call forces fontScale to 1.0 and reapplies the configuration, so a system font scale
     * of 1.3 still renders sp sizes as at 1.0.
     */
    override fun getResources(): Resources {
        return super.getResources()
            .also {
                it.configuration.apply {
                    fontScale = 1.0f
                }
            }
            .also { it.updateConfiguration(it.configuration, it.displayMetrics) }
    }

    /**
     * The bars are recoloured on configuration changes such as a day/night switch, and light bars
     * are chosen only when the new configuration is not night.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window.navigationBarColor = ColorUtil.getColor(this, R.color.BaseColor)
        window.setSystemBarsLight(!ThemeManager.isSystemNight(newConfig))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtil.addStatisticObserver(this, this)
        setTheme(R.style.Theme_Activity)
        window.immersionMode(true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        lifecycle.addObserver(EmptyAnimObserver(this))

        window.apply {
            setSystemBarsLight(!ThemeManager.isDark)
            navigationBarColor = ColorUtil.getColor(this@BaseActivity, R.color.BaseColor)
            statusBarColor = Color.TRANSPARENT
            // Once laid out, store the current insets and notify when they changed
            decorView.post {
                val activity = this@BaseActivity
                val safeTopHeight = activity.window.safeTopHeight()
                // The write and the event happen only when at least one of the two heights
                // changed, and both heights are stored together.
                if (safeTopHeight != AppConfigurationRegistry.safeTopHeight ||
                    activity.navigationBarHeight() != AppConfigurationRegistry.navigationBarHeight) {
                    AppConfigurationRegistry.safeTopHeight = activity.window.safeTopHeight()
                    AppConfigurationRegistry.navigationBarHeight = activity.navigationBarHeight()
                    LiveEventBusCore.instance.post(EmptyHolder())
                }
            }
            // The short-edges cutout constant exists only from API 28, and attributes must be
            // assigned back for the window to apply it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val params = attributes
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = params
            }
        }
    }

    override fun onDestroy() {
        taskScope.close()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after onCreate, including subclass overrides, so the overlay is first read
        // after the theme and window setup.
        loadingOverlay.addLoadingView()
    }

    companion object

    // Posted when the stored safe top or navigation bar height changed
    class EmptyHolder

}
