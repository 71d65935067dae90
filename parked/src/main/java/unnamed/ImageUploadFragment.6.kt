package unnamed

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.model.OnPrimeSuccessEvent

// The lines of this part not in the build (titleView, toolbar and onMenuItemClick are): the host-tab views and view
// models (ColumnBinder, ColumnSpec, UploadStatusViewModel), UrlUploader(fragment, callback).start, the event handlers'
// event types and the snack-bar forwarding (hostFragment) are defined nowhere.
class ImageUploadFragment : BaseFragment() {
    companion object

    private val feedViewModel by view<FrameLayout>(R.id.feedViewModelHelper)
    private val listHelperFrame by view<FrameLayout>(R.id.listHelperFrame)
    private val emptyContainer by view<LinearLayout>(R.id.emptyContainer)
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance. First
     * access needs the fragment attached.
     */
    private val columnBinder by lazy { ViewModelProvider(requireActivity())[ColumnBinder::class.java] }
    internal val columnSpec by lazy { ViewModelProvider(requireActivity())[ColumnSpec::class.java] }
    private val uploadStatusViewModel by activityViewModels<UploadStatusViewModel>()
    private val urlUploader by lazy { UrlUploader(this, this::uploadImages) }
    
    override val contentView: FrameLayout?
        get() = listHelperFrame
    override val isTopInsetEnabled: Boolean
        get() = true
    override val isBottomInsetEnabled: Boolean
        get() = true
private fun resetView() {
}

    /**
     * The received text is ignored, so the uploader always starts with the same arguments.
     */
    private fun onTextEvent(text: String) = urlUploader.start(0, true)

    private fun onPayloadEvent(event: PayloadEvent) = handlePayload(event.payload)

    private fun onAccountEvent(event: AccountEvent) = uploadImages(event.uris)

    /**
     * Login, refresh, prime-success and reload events all trigger the same refresh.
     */
    private fun onLogin(event: OnLoginEvent) = refresh()

    private fun onRefreshEvent(event: RefreshEvent) = refresh()

    private fun onPrimeSuccess(event: OnPrimeSuccessEvent) = refresh()

    private fun onReloadEvent(event: ReloadEvent) = refresh()

    // Snack bars are shown by the hosting fragment
    override fun showSnackBar(resId: Int, isError: Boolean, duration: Int, action: (() -> Unit)?) {
        (hostFragment() as BaseFragment).showSnackBar(resId, isError, duration, action)
    }

/**
 * Like showSnackBar, this forwards to the host, which must be a BaseFragment or the cast throws.
 */
override fun showSnackBarText(text: String, isError: Boolean, duration: Int, action: (() -> Unit)?) {
        (hostFragment() as BaseFragment).showSnackBarText(text, isError, duration, action)
    }

    
}
