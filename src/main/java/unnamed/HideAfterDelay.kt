package unnamed

/** Run when a tip has faded in: hides [bar] after [delay] ms. */
class HideAfterDelay(private val bar: HintTextView, private val delay: Long) : Runnable {
    override fun run() {
        bar.postDelayed(bar.hideRunnable, delay)
    }
}
