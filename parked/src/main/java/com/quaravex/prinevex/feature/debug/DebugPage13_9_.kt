package com.quaravex.prinevex.feature.debug

import android.content.DialogInterface
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ThemedDialog
import unnamed.getString

class DebugPage13_9_(val `$this_page`: DebugPage) : FunctionBase<Unit>(0), Function0<Unit> {
	fun showConfirmDialog() {
		// The dialog is built on the context from `$this_page`.S0(), so it belongs to that page.
		val builder = ThemedDialog(`$this_page`.S0())
		val s: String = getString(2131820694)
		// Kept as a CharSequence because its length decides whether the third button is added.
		val sequence: CharSequence = getString(2131820635)
		builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(s, DebugPage13_9_3__())
		builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(sequence, DebugPage13_9_2__())
		// An extra empty-text button is added only when the second label is present
		if (sequence.length > 0) {
			// The third button has empty text, so it only appears when the second label has
			// content.
			builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb("", DebugPage13_9_1())
		}
		// Runs only after all buttons are set, so the dialog carries two or three of them.
		builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
	}

	override operator fun invoke() {
		showConfirmDialog()
	}
}

// Button listener without any action; the click only closes the dialog.
class DebugPage13_9_1 : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {}
}

// Button listener without any action; the click only closes the dialog.
class DebugPage13_9_2__ : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {}
}

// Button listener without any action; the click only closes the dialog.
class DebugPage13_9_3__ : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {}
}
