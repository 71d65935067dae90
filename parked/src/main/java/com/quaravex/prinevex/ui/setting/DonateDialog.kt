/*
 * Shows a cancelable dialog whose title comes from a string resource and whose body is a full-size
 * frame with a 200dp QR image centered in it. The views are built lazily: the first call to
 * onCreateView touches the container, and building the container creates the image and starts its
 * remote load.
 */
package com.quaravex.prinevex.ui.setting

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseDialogFragment
import com.toolkit.core.ext.dp
import com.toolkit.core.ext.resString
import com.toolkit.core.image.loader.loadImage

class DonateDialog : BaseDialogFragment(R.string.donate_to_me.resString) {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Marking the fragment cancelable lets the back key or an outside touch dismiss the
        // dialog.
        isCancelable = true
        return dialog
    }

    // Centered payment QR code, loaded from a remote image
    val qrImage: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(200.dp, 200.dp).apply {
                gravity = Gravity.CENTER
            }

            loadImage(this, "https://assets.example/donate/pay_qr.png")
        }
    }

    /**
     * The lazy block uses requireContext, so first access must happen while the fragment is
     * attached. NONE skips locking, so these views must only be touched from the main thread.
     */
    val layoutContainer: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            addView(qrImage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the cached container, so every call hands back the same instance.
        return layoutContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
