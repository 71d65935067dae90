package app.base.ui.binding

import app.base.ui.pageNeedUploadPic
import android.view.View

/**
 * Creates holders from views and binds items of [type] to them.
 */
abstract class BaseBinder<T : pageNeedUploadPic<*>, U : Flowable, P : ItemHolder> {
  lateinit var type: Class<T>
  lateinit var ids: List<Int>

  /**
   * Returns null unless overridden, so subclasses can precompute per-item data before binding.
   */
  open fun prepare(item: T):Any? {
    return null
  }

  abstract fun createHolder(view: View): U

  abstract fun bind(item: T, holder: P, p: FlowableFactory<out U>)

  companion object
}
