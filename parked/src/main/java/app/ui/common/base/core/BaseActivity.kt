/*
 * Base activity that runs Startup initialization when constructed, pins the font scale to 1 on
 * every resource lookup, and adds an EmptyAnimObserver to the lifecycle in onCreate.
 */
package app.ui.common.base.core

import support.startup.Startup

import android.content.res.Resources
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.quaravex.prinevex.ui.base.EmptyAnimObserver

abstract class BaseActivity : AppCompatActivity(){

    companion object {}

    init {
        // This runs in the constructor, so initialization happens before any lifecycle callback
        // such as onCreate.
        Startup.ensureInitialized()
    }

    // Ignore the system font size setting
    override fun getResources(): Resources {
        val resources = super.getResources()
        resources.configuration.fontScale=1f
        resources.updateConfiguration(resources.configuration,resources.displayMetrics)
        return resources
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(EmptyAnimObserver(this))
    }
}
