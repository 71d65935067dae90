/*
 * Invoking this no-argument callback starts a new DebugGenerateQrCodeFragment over the debug page
 * it was given.
 */
package com.quaravex.prinevex.feature.debug

import unnamed.BaseContentFragment
import unnamed.DebugGenerateQrCodeFragment
import unnamed.Function0
import unnamed.FunctionBase

class DebugPage13_8_(val `$this_page`: DebugPage) : FunctionBase<Unit>(0), Function0<Unit> {
	override operator fun invoke() {
		openQrCode()
	}

	fun openQrCode() {
		// Each invocation creates a fresh fragment instance.
		BaseContentFragment.startFragment(`$this_page`, DebugGenerateQrCodeFragment(), null, 1, null)
	}
}
