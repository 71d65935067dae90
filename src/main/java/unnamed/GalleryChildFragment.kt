/*
 * Shows one gallery image in its own page. Images whose mime type matches gif or webp go to a
 * plain image view, and any other image goes to a zoomable subsampling view, with a loading
 * overlay shown until that view reports it is ready. The view model comes from the parent
 * fragment's store, so a resetScale event sent there returns this page to its minimum zoom. All
 * views are built lazily and stacked in one FrameLayout. onCreate registers the reset observer,
 * and onViewCreated chooses the visible view and starts the load.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.quaravex.prinevex.feature.gallery.GalleryChildArgs
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.airbnb.mvrx.args as argument
import com.quaravex.common.image.loader.ImageLoader
import kotlin.lazy
import kotlin.lazy as view
import lib.common.android.util.dp as dpToPx

@SuppressLint("SetTextI18n", "ClickableViewAccessibility")
class GalleryChildFragment : BaseContentFragment() {
    private val argss: GalleryChildArgs by argument()

    // Shared with the parent fragment, so all gallery pages observe the same instance
    private val viewModel by ViewModelLifecycleAwareLazy(this) {
        val owner = this.parentFragment
        // Throws IllegalArgumentException if this page is not nested in a parent, because the
        // shared store can only come from that parent.
        requireNotNull(owner) { "There is no parent fragment for ${this::class.java.simpleName}!" }
        // NewInstanceFactory builds ImageDetailLoader through its no-arg constructor, and later
        // lookups in the same store return that existing instance.
        ViewModelProvider(
            owner.viewModelStore, ViewModelProvider.NewInstanceFactory()
        )[ImageDetailLoader::class.java]
    }

    /**
     * The order of the addView calls sets drawing order, so loadingLayout, added last, covers both
     * image views.
     */
    override val contentView: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            applyInsets(this)
            addView(imageView)
            addView(gifView)
            addView(loadingLayout)
        }
    }

    private val loadingLayout by view {
        FrameLayout(requireContext()).apply {
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            // Swallow touches while loading
            setOnTouchListener { _, _ -> true }
            addView(
                ProgressBar(requireContext()).apply {
                    indeterminateDrawable.tint()
                    layoutParams = FrameLayout.LayoutParams(
                        dpToPx(50),
                        dpToPx(50),
                    ).apply { gravity = Gravity.CENTER }
                },
            )
        }
    }

    private val gifView by view {
        AppCompatImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            visibility = View.GONE
        }
    }

    private val imageView by lazy(LazyThreadSafetyMode.NONE) {
        SubsamplingScaleImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
                gravity = Gravity.CENTER
            }
            setPanEnabled(true)
            setQuickScaleEnabled(true)
            setZoomEnabled(true)
            setDebug(false)
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            setDoubleTapZoom()
            setOnImageEventListener(
                object : SubsamplingScaleImageView.OnImageEventListener {
                    // For the subsampling path, this is the only place the overlay is hidden.
                    override fun onReady() {
                        loadingLayout.visibility = View.GONE
                    }

                    override fun onImageLoaded() {}

                    override fun onPreviewLoadError(e: java.lang.Exception?) {}

                    override fun onImageLoadError(e: java.lang.Exception?) {}

                    override fun onTileLoadError(e: java.lang.Exception?) {}

                    override fun onPreviewReleased() {}
                },
            )
        }
    }

    fun isTransparentStatusBar(): Boolean = true

    fun isTransparentNavigationBar(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = contentView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle. Each event resets the scale to
        // minScale, using a centre point given in source image coordinates, and then recomputes
        // the double-tap zoom for that scale.
        viewModel.resetScale.observe(this) {
            imageView.setScaleAndCenter(
                imageView.minScale,
                PointF(0f, 0f),
            )
            imageView.setDoubleTapZoom()
        }
    }

    /**
     * With minScale 0.5, where the image fits only when scaled down, a double tap zooms to 1
     * (native size). With minScale 2.0 it zooms to 2.3.
     */
    private fun SubsamplingScaleImageView.setDoubleTapZoom() {
        if (minScale < 1f) {
            setDoubleTapZoomScale(1f)
        } else {
            setDoubleTapZoomScale(minScale + 0.3f)
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (argss.image.mimeType.isMimeType("gif") || argss.image.mimeType.isMimeType("webp") || argss.image.mimeType.isMimeType("webp")) {
            // This path hides the overlay straight away, because only the subsampling view's
            // onReady would ever clear it.
            loadingLayout.visibility = View.GONE
            gifView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            ImageLoader.load(gifView, argss.image.url)
        } else {
            // The overlay stays visible and swallows touches until the subsampling view calls
            // onReady.
            loadingLayout.visibility = View.VISIBLE
            gifView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            ImageLoader.load(imageView, argss.image.url)
        }
    }

    companion object {
        fun newInstance(args: GalleryChildArgs): GalleryChildFragment = GalleryChildFragment().withArgs(args)
    }
}
