package unnamed

import kotlinx.coroutines.flow.map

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
						setting.name.copyToClipboard()
					}
					setting.copy(checked = checked)
				} else setting.copy(checked = !checked)
			})
		}
	}
}
