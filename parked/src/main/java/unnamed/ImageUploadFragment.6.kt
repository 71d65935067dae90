package unnamed

import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.model.OnPrimeSuccessEvent

class ImageUploadFragment : BaseFragment() {
    companion object

    private val feedViewModel by view<FrameLayout>(R.id.feedViewModelHelper)
    private val listHelperFrame by view<FrameLayout>(R.id.listHelperFrame)
    private val titleView by view<AppCompatTextView>(R.id.titleViewModelHelper)
    private val emptyContainer by view<LinearLayout>(R.id.emptyContainer)
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance. First
     * access needs the fragment attached.
     */
    private val columnBinder by lazy { ViewModelProvider(requireActivity())[ColumnBinder::class.java] }
    internal val columnSpec by lazy { ViewModelProvider(requireActivity())[ColumnSpec::class.java] }
    private val uploadStatusViewModel by activityViewModels<UploadStatusViewModel>()
    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val urlUploader by lazy { UrlUploader(this, this::uploadImages) }
    
    override val contentView: FrameLayout?
        get() = listHelperFrame
    override val isTopInsetEnabled: Boolean
        get() = true
    override val isBottomInsetEnabled: Boolean
        get() = true
private fun resetView() {
}

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // The clicked item is not inspected: every menu item navigates to the same destination,
        // and the click is always reported as handled.
        navigate(2131296914)
        return true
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
