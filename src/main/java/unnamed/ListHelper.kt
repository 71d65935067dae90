package unnamed

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView

/** Binds a list to its controller and builds its rows again (after a theme change). */
object ListHelper {
    fun bind(recyclerView: EpoxyRecyclerView, controller: EpoxyController) {
        recyclerView.setController(controller)
        controller.requestModelBuild()
    }
}
