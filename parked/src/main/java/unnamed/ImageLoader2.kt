/*
 * Wraps Glide image loading behind one lazily created instance, with calls that load URLs or
 * resources into ImageViews or hand decoded Bitmaps to callbacks. Most calls first pass the host
 * context through checkActivity and skip the load when that Activity is finishing or destroyed.
 * Bitmap loads go either to a CustomViewTarget tied to a view or to ImageTarget, which forwards
 * success or failure to lambdas. glideConfig fetches Glide from the injected Context on every
 * read.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class ImageLoader2 private constructor() {
  private val logger = TaggedLogger("ImageLoader")
  /**
   * Must stay declared above init: initializers and init blocks run in declaration order, and init
   * reads glideConfig, which uses this delegate.
   */
  private val context: Context by Injector.instance(Context::class.java)

  companion object {
    val instance: ImageLoader2
      get() = Holder.instance
    // Set by the first construction; any later construction throws, so callers must go through
    // instance and Holder.
    private var inited = false
  }

  // Holds the single instance, created on first access
  object Holder {
    val instance = ImageLoader2()
  }

  init {
    val glide = glideConfig
    // Glide is configured before the inited check, so this runs on every construction attempt.
    glide.setMemoryCategory(MemoryCategory.NORMAL)
    glide.trimMemory(80)

    if (!inited){
      inited = true
    } else {
      throw RuntimeException("ImageLoader instance has inited!")
    }

  }

  val glideConfig: Glide
    get() = GlideApp.get(context)

  fun loadWithTransition(url: String, view: ImageView){
    val options = vw()
    // When the host Activity is gone the call returns without loading or notifying anyone.
    if (checkActivity(view)){
      GlideApp.with(view)
        .load(url)
        .optionalTransform(options)
        .optionalTransform(om1::class.java, rm1(options))
        .into(view)
    }
  }

  fun loadResource(resId: Int, view: ImageView){
    GlideApp.with(view).load(resId).into(view)
  }

  /**
   * Only success is reported; failed and cleared loads produce no callback.
   */
  fun loadBitmap(view: View, url: String, options: b01, success: (Bitmap) -> Unit){
    GlideApp.with(view)
      .asBitmap()
      .apply(options)
      .load(url)
      .into(object : CustomViewTarget<View, Bitmap>(view){
        override fun onLoadFailed(errorDrawable: Drawable?) {}
        override fun onResourceCleared(placeholder: Drawable?) {}

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          success(resource)
        }
      })
  }

  fun loadBitmap(fragment: Fragment, url: String, options: b01, failed: (String) -> Unit,
                 success: (Bitmap) -> Unit){
    // fragment.activity is null once the fragment is detached, which makes checkActivity return
    // false.
    if (checkActivity(fragment.activity)){
      GlideApp.with(fragment)
        .asBitmap()
        .apply(options)
        .load(url)
        .into(ImageTarget(success){failed(url)})
    }
  }

  /**
   * Unlike the fragment variant, this loads without checking the host Activity.
   */
  fun loadBitmap(view: ImageView, url: String, options: b01, failed: (String) -> Unit,
                 success: (Bitmap) -> Unit){
    GlideApp.with(view)
      .asBitmap()
      .apply(options)
      .load(url)
      .into(ImageTarget(success){failed(url)})
  }

  fun loadWithPlaceholder(url: String, view: ImageView){
    if (!checkActivity(view)) return

    GlideApp.with(view)
      .load(url)
      .apply(b01().q(R.drawable.ic_thumbnail))
      .into(view)
  }

  fun checkActivity(view: View): Boolean{
    val context = view.context
    return checkActivity(context)
  }

  /**
   * Non-Activity contexts, such as an application context, pass; an Activity passes only while it
   * is neither finishing nor destroyed.
   */
  fun checkActivity(context: Context?): Boolean{
    if (context == null){
      return false
    }

    if (context is Activity){
      if (context.isDestroyed || context.isFinishing){
        return false
      }
    }
    return true
  }

  internal class ImageTarget(val success: (Bitmap) -> Unit, val fail: (String) -> Unit): Target<Bitmap> {

    override fun onLoadStarted(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
      // Passes an empty string; the loadBitmap callers wrap failed so it receives the URL instead.
      fail("")
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      success(resource)
    }

    override fun getRequest(): Request? {
      return null
    }

    override fun getSize(cb: SizeReadyCallback) {
      // Reports SIZE_ORIGINAL for both dimensions, so Glide decodes the Bitmap at its source size.
      cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    override fun setRequest(request: Request?) {
    }

    override fun onStart() {
    }

    override fun onDestroy() {
    }

    override fun removeCallback(cb: SizeReadyCallback) {
    }

    override fun onStop() {
    }
  }

}
