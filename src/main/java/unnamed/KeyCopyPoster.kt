package unnamed

import android.widget.Toast
import com.toolkit.core.utils.getResString
import com.quaravex.prinevex.R

// Written from CopyCdKeysCoroutine, which posts it (also as CopyKeyTask and NewKeyCopyPoster) once the keys are
// on the clipboard: says how many were copied, long or short.
class KeyCopyPoster(private val isLong: Boolean, private val keys: List<Any>) : Runnable {
    override fun run() {
        val message = getResString(R.string.cdkey_copied).format(keys.size)
        Toast.makeText(appContext(), message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
