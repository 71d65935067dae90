/*
 * Supplies a fixed list of open-source libraries, each a name paired with its project address, for
 * view-model state. loadLibraries wraps that list in a one-value flow and hands it to execute,
 * whose callback forwards each result to reduce.
 */
package unnamed

import kotlinx.coroutines.flow.flowOf
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2

class OpenSourceLibrariesViewModel(state: OpenLicenseState) :
    BaseViewModel2<OpenLicenseState>(state) {

    /**
     * This is a getter, not a stored field, so every read builds a fresh list object of sixteen
     * entries.
     */
    val libraries: List<OpenLicenseModel>
        get() = listOf(
            OpenLicenseModel("mavericks", "https://github.com/airbnb/mavericks"),
            OpenLicenseModel("epoxy", "https://github.com/airbnb/epoxy"),
            OpenLicenseModel("glide", "https://github.com/bumptech/glide"),
            OpenLicenseModel("LiveEventBus", "https://git.example/sample-dev/LiveEventBus"),
            OpenLicenseModel("ccsp", "https://git.example/sample-dev/ccsp"),
            OpenLicenseModel("Arsenal", "https://git.example/sample-dev/Arsenal"),
            OpenLicenseModel("navigation-keep-state-fragment", "https://git.example/sample-dev/navigation-keep-state-fragment"),
            OpenLicenseModel("flipper-noop", "https://git.example/sample-dev/flipper-noop"),
            OpenLicenseModel("flipper", "https://github.com/facebook/flipper"),
            OpenLicenseModel("Matisse", "https://git.example/sample-dev/Matisse"),
            OpenLicenseModel("okhttp", "https://github.com/square/okhttp"),
            OpenLicenseModel("retrofit", "https://github.com/square/retrofit"),
            OpenLicenseModel("moshi", "https://github.com/square/moshi"),
            OpenLicenseModel("FullDraggableDrawer", "https://github.com/PureWriter/FullDraggableDrawer"),
            OpenLicenseModel("sardine", "https://github.com/lookfirst/sardine"),
            OpenLicenseModel("koin", "https://github.com/InsertKoinIO/koin"),
        )

    fun loadLibraries() {
        // flowOf emits the list exactly once and then completes, so execute sees a single value
        // before finishing.
        flowOf(libraries).execute { r ->
            reduce(r)
        }
    }
}
