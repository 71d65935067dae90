/*
 * Shows a hint in the root snack bar holder whenever a compress event arrives while this
 * fragment's view exists. The observer converts the event's byte counts to megabytes and builds a
 * message from them. It then runs the same show-and-hide steps as showSnackBar, with no action
 * button and a fixed 1500 ms display.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// The part of BaseFragment.onViewCreated that waits for the compress event (ImageCompressor, still parked).
abstract class BaseFragment(contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppEventBus.get().with(CompressEvent.Compressed::class.java).observe(viewLifecycleOwner) { event ->
            val snackBar = snackBarHolder
            val sizeLimit = event.sizeLimit
            val unit = 1024L
            // Long division truncates. A sizeLimit of 5767168 bytes divided by 1024 twice gives 5,
            // so the limit is always shown in whole megabytes.
            val limitMb = sizeLimit / unit / unit
            // The size is widened to Float so the megabyte value keeps its fraction. For example,
            // 1572864 bytes becomes 1.5 before formatting.
            val size = event.compressedSize * 1.0f
            val floatUnit = 1024f
            val message: CharSequence = "\u7531\u4e8e\u56fe\u5e8a\u5e73\u53f0\u9650\u5236" + limitMb +
                "M\uff0c\u6b63\u5728\u4e3a\u60a8\u81ea\u52a8\u538b\u7f29\uff0c\u5df2\u538b\u7f29\u81f3 " +
                AppUtil.formatDecimal((size / floatUnit / floatUnit).toString(), 2, 3) + "M"
            // A message equal to the last hint shown is shown again only when AppUtil.isDebug()
            // is true.
            if (message.isNotEmpty() && (message != HintTextView.lastText || AppUtil.isDebug())) {
                // Dismissing and cancelling any running fade first lets a new message replace one
                // still on screen. The cancelled fade's end action then never posts its timer.
                snackBar.dismiss()
                snackBar.animate().cancel()
                snackBar.visibility = View.VISIBLE
                snackBar.messageView.text = message
                // Both tests check an empty string, so the action and extra action views are
                // always hidden and blanked here.
                snackBar.actionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                snackBar.actionView.text = ""
                snackBar.extraActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                snackBar.extraActionView.text = ""
                snackBar.dismissView.setOnSingleClickListener { snackBar.dismiss() }
                snackBar.actionView.setOnSingleClickListener { snackBar.dismiss() }
                // A bar already at full alpha only restarts its hide timer. Otherwise it fades in
                // over 400 ms and starts the timer when the fade ends.
                if (snackBar.alpha == 1f) {
                    snackBar.removeCallbacks(snackBar.hideRunnable)
                    snackBar.postDelayed(snackBar.hideRunnable, 1500L)
                } else {
                    snackBar.animate()
                        .alpha(1f)
                        .setDuration(400L)
                        .withEndAction { snackBar.postDelayed(snackBar.hideRunnable, 1500L) }
                        .start()
                }
            }
        }
    }
}
