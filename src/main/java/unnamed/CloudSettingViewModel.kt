package unnamed

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel
import com.toolkit.core.util.AppUtils.copyText as copyToClipboard
import unnamed.PlatformCatalog as CloudSettingStore

class CloudSettingViewModel(
	state: CloudSettingState
) : BaseViewModel<CloudSettingState>(state) {
	companion object Defaults

	// Name of the setting that is currently checked
	var filter: String = ""

	fun load() {
		withState { _ ->
			CloudSettingStore.cloudSettings().load()
				.map { settings ->
					settings.forEach { setting ->
						if (setting.checked) {
							// If several settings are checked, the last one wins; if none is,
							// filter keeps its previous value.
							filter = setting.name
						}
					}
					settings
				}.execute { withRequest(it) }
		}
	}

	fun setFilter(value: String, checked: Boolean) {
		setState {
			copy(list = list.map { setting ->
				// Only the matching setting takes the given state, all others the opposite
				if (value == setting.name) {
					if (checked) {
						// Unchecking never clears filter, so it can still name an unchecked
						// setting.
						filter = setting.name
						copyToClipboard(setting.name)
					}
					setting.copy(checked = checked)
				} else setting.copy(checked = !checked)
			})
		}
	}

	// The catalog's hosts as the host list stored them: enabled ones (checked) in their saved order
	// first, a host the list never saved after them.
	private fun List<CloudSetting>.load() = flowOf(
		map { it.copy(checked = cloudEnabledPref(it.id).get()) }
			.sortedBy { setting -> cloudOrder.indexOf(setting.id).let { if (it < 0) Int.MAX_VALUE else it } }
	)

	fun refresh() = load()

	// A row's switch: the host is enabled or disabled at once.
	fun check(setting: CloudSetting, checked: Boolean) {
		cloudEnabledPref(setting.id).set(checked)
		setState { copy(list = list.map { if (it.id == setting.id) it.copy(checked = checked) else it }) }
	}

	/** Stores [enabled] (the checked hosts, in order) as the enabled hosts and their order, then reloads. */
	fun orderCloud(enabled: List<CloudSetting>) {
		CloudSettingStore.cloudSettings().forEach { cloudEnabledPref(it.id).set(enabled.any { e -> e.id == it.id }) }
		cloudOrder = enabled.sortedBy { it.order }.map { it.id }
		refresh()
	}
}
