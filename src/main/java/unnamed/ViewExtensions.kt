package unnamed

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R

// Shows this view.
fun View.visible() {
    visibility = View.VISIBLE
}

// Hides this view and gives up its space.
fun View.gone() {
    visibility = View.GONE
}

// A solid background of [color] with corners of [radius] pixels.
fun View.setRoundedBackground(color: Int, radius: Int) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}

// The view [id] of this dialog's content, looked up on first use.
fun <V : View> Dialog.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

// Dark icons on the status bar when [light].
fun Window.setLightStatusBar(light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = light
}

// Dark icons on the navigation bar when [light].
fun Window.setLightNavigationBar(light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = light
}

// A toolbar titled [titleRes] whose back arrow runs [onNavigation].
fun Fragment.createToolbar(titleRes: Int, onNavigation: () -> Unit): Toolbar = Toolbar(requireContext()).apply {
    setTitle(titleRes)
    setNavigationIcon(R.drawable.ic_chevron_left)
    setNavigationOnClickListener { onNavigation() }
}
