package unnamed

import android.content.Context

// The host list's stored state: which hosts are enabled, and the order the list saved them in.
private val cloudPrefs get() = ThemeManager.context.getSharedPreferences("cloud_setting", Context.MODE_PRIVATE)

/** Whether the host [id] is enabled in the host list (a host never saved counts as enabled). */
fun cloudEnabledPref(id: String) = CloudEnabledPref(id)

class CloudEnabledPref(private val id: String) {
    fun get(): Boolean = cloudPrefs.getBoolean(id, true)

    fun set(value: Boolean) = cloudPrefs.edit().putBoolean(id, value).commit()
}

/** The host ids in the order the host list last saved them. */
var cloudOrder: List<String>
    get() = cloudPrefs.getString("order", "")!!.split(",").filter { it.isNotEmpty() }
    set(value) {
        cloudPrefs.edit().putString("order", value.joinToString(",")).commit()
    }
