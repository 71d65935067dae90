/*
 * Epoxy holder that stores the bound view and its context for subclasses.
 */
package unnamed

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyHolder as ViewBinder

public abstract class AbstractItemHolder : ViewBinder() {
	public lateinit var itemView: View

	public lateinit var context: Context

	/**
	 * Both lateinit fields throw if read before bindView runs.
	 */
	override fun bindView(view: View) {
		this.context = view.context
		this.itemView = view
	}
}
