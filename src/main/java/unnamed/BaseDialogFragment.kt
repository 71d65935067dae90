/*
 * Supplies a titled dialog fragment on top of BaseDialogFragment2, whose coroutines run in the
 * lifecycleScope of scopeOwner(). onCreate applies a fixed style, onCreateDialog titles the dialog
 * and configures its window, and launch forwards to the cached scope.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineScope as AbstractChannelBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A dialog fragment with a title that launches coroutines in a lazily created scope.
 */
abstract class BaseDialogFragment : BaseDialogFragment2 {
  @JvmField
  val title: String

  /**
   * JvmOverloads also gives Java a no-argument constructor, which uses an empty title.
   */
  @JvmOverloads
  constructor(title: String = "") {
    this.title = title
  }

  companion object

  /**
   * Resolved once, on first access from launch or elsewhere, so scopeOwner() must be usable by
   * then.
   */
  val content: AbstractChannelBase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    scopeOwner().lifecycleScope
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.setStyle(0, 2131886315)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      setTitle(title)
      // The window is configured only when the dialog has one, with the negation of
      // ThemeManager.isDark.
      window?.let { WindowUtils.configure(it, !ThemeManager.isDark) }
    }.also {
      this.isCancelable = true
    }
  }

  fun closeDialog() {
    // dismissNow dismisses synchronously rather than scheduling the dismissal.
    this.dismissNow()
  }

  /**
   * Launches new coroutine using the content's scope.
   */
  fun launch(
    context: CoroutineContext = Dispatchers.Main,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
  ): Job = this.content.launch(context, start, block)
  override fun onStart() {
    super.onStart()
  }
}
