package unnamed

import android.view.View
import android.view.ViewParent
import com.quaravex.prinevex.R

/** The Epoxy model of [OpenLicenseItemViewHolder] (no annotation processor runs): [title] sets the row's library, [name] its click. */
class OpenLicenseItemModel : OpenLicenseItemViewHolder() {
    fun title(model: OpenLicenseModel) = apply { this.model = model }

    fun name(onClick: View.OnClickListener) = apply { this.onClick = onClick }

    override fun getDefaultLayout() = R.layout.open_license_item

    override fun createNewHolder(parent: ViewParent) = ViewHolder()

    override fun equals(other: Any?) = other is OpenLicenseItemModel && super.equals(other) && other.model == model

    override fun hashCode() = super.hashCode() * 31 + model.hashCode()
}
