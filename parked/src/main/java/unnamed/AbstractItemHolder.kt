package unnamed

import android.content.Context
import android.view.View

public abstract class AbstractItemHolder : ViewBinder() {
	public lateinit var itemView: View

	public lateinit var context: Context

	/**
	 * Must run before itemView or context is read; both are lateinit until set.
	 */
	override fun bind(view: View) {
		this.context = view.context
		this.itemView = view
	}
}
