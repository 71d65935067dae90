/*
 * Base for dialog fragments that show an Epoxy-controlled list inside a lazily built StateLayout
 * with pull-to-refresh. onViewCreated wires the views, then calls the subclass hooks.
 * onDestroyView tears down in reverse order. Controller state is restored in onCreate and saved in
 * onSaveInstanceState.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaravex.prinevex.feature.base.LCRecyclerView
import com.airbnb.epoxy.EpoxyController as BoundHolderState
import kotlin.lazy as lazyBinding

abstract class BaseRecyclerFragment : CustomDialogFragment() {
    @JvmField
    var title: String = ""
    open fun getTitle() = title
    @JvmField
    var stateProvider: () -> Unit = {}
    @JvmField
    val holder = lazyBinding {
        StateLayout(requireContext(), getTitle())
    }
    @JvmField
    val controller = lazyBinding { createController() }
    @JvmField
    val modelBuilder = lazyBinding { ScrollHelper() }
    @JvmField
    val refreshLayout = lazyBinding { getRefreshLayout() }
    abstract fun createController(): BoundHolderState
    fun getController() = controller.value
    fun getHolder() = holder.value
    fun getRecyclerView(): LCRecyclerView = getHolder().recyclerView
    fun getRefreshLayout(): SwipeRefreshLayout = getHolder().refreshLayout
    fun getModelBuilder() = modelBuilder.value
    /**
     * Reading this forces the holder to be built, which makes the refresh layout the root view.
     */
    override val contentView: View? get() = refreshLayout.value
    abstract fun onViewReady(view: View)
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This touches the controller before any view exists, so createController must not depend
        // on views.
        getController().onRestoreInstanceState(bundle)
    }

    abstract fun onRefresh()
    open fun releaseResources() {
        // The count is read once and index 0 is removed each time, because the indices shift after
        // every removal.
        repeat(getRecyclerView().itemDecorationCount) {
            getRecyclerView().removeItemDecorationAt(0)
        }
        controller.value.cancelPendingModelBuild()
        modelBuilder.value.unbind(getRecyclerView())
        getRecyclerView().clearOnScrollListeners()
        getRecyclerView().adapter = null
    }

    fun setupViews() {
        getRecyclerView().setController(getController())
        getRefreshLayout().setOnRefreshListener { onRefresh() }
        modelBuilder.value.bind(getRecyclerView())
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        getController().onSaveInstanceState(bundle)
    }

    abstract fun onPostViewCreated(bundle: Bundle?)

    /**
     * setupViews runs first, so both subclass hooks see a recycler view already bound to the
     * controller and the scroll helper.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
        onViewReady(view)
        onPostViewCreated(bundle)
    }

    override fun onDestroyView() {
        // The recycler is cleared before its resources are released, and super runs last while the
        // views are still reachable.
        getRecyclerView().clear()
        releaseResources()
        super.onDestroyView()
    }
}
