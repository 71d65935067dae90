package com.quaravex.prinevex.feature.setting.link

import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.FunctionBase
import unnamed.Transformer2

/** Stores the custom link HTML, then updates the fragment. */
class LinkSettingFragmentCallback(@JvmField val fragment: LinkSettingFragment) : FunctionBase(1), Transformer2<String, Unit> {
	override fun invoke(s: String) {
		// The value is saved first, so refresh and notifyChanged both run after it is stored.
		AppConfigurationRegistry.setLinkDiyHtml(s)
		LinkSettingFragment.requireBinding(fragment).refresh()
		fragment.notifyChanged()
	}
}
