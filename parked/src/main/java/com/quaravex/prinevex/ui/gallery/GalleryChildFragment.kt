/*
 * Shows one gallery image filling the screen. The fragment builds its view in code instead of
 * inflating a layout: a FrameLayout holding one centered image view. Once the view exists, it
 * passes that image view and the image URL from its arguments to ImageLoader.
 */
package com.quaravex.prinevex.ui.gallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity.CENTER
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.mvrx.args
import com.quaravex.common.fragment.ext.setArgs
import com.quaravex.common.image.loader.ImageLoader
import com.quaravex.prinevex.ui.base.BaseSimpleMvrxFragment

@SuppressLint("SetTextI18n")
class GalleryChildFragment : BaseSimpleMvrxFragment() {

    /**
     * Reads the arguments that newInstance stores with setArgs.
     */
    val argss: GalleryChildArgs by args()

    companion object {
        fun newInstance(args: GalleryChildArgs): GalleryChildFragment {
            val fragment = GalleryChildFragment()
            fragment.setArgs(args)
            return fragment
        }
    }

    /**
     * Created once on first access and then cached. requireContext means this must not be touched
     * before the fragment is attached.
     */
    val container: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            addView(imageView, imageView.layoutParams)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so this is only safe to touch from the main
     * thread.
     */
    private val imageView: AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatImageView(requireContext()).apply {
            layoutParams =
                    FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { gravity = CENTER }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // this. is needed because the parameter named container shadows the property.
        return this.container
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageLoader.load(imageView, argss.image.url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
