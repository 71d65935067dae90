/*
 * Dialog container that shows UploadPreConfirmDialogFragment over a semi-transparent background,
 * and tapping the background dismisses it; when ShareReceiverActivity hosts it, dismissing
 * finishes that activity instead of only closing the dialog.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.ShareReceiverActivity

class ShareReceiverSheetFragment : DialogContainerFragment() {
    override fun createContentFragment(): Fragment = UploadPreConfirmDialogFragment()

    override fun dismissDialog() {
        if (isShareReceiverHost()) {
            activity?.finish()
        } else {
            super.dismissDialog()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Set again on every visibility change, after the superclass handler has run.
        containerView.setBackgroundColor(
            ColorUtil.getColor(requireContext(), R.color.semi_transparent)
        )
    }

    override fun onStart() {
        super.onStart()
        // Passing 0 clears the window animations, so the dialog shows without one.
        dialog?.window?.setWindowAnimations(0)
    }

    fun isShareReceiverHost(): Boolean =
        requireActivity() is ShareReceiverActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerView.setOnClickListener { dismissDialog() }
    }
}
