/*
 * Shows the names of a delivered XbtcCloud list in a spinner, attaches a selection listener, then
 * preselects the entry matching the configured image upload platform. Each onChanged call replaces
 * the adapter and the listener.
 */
package unnamed

import android.widget.ArrayAdapter
import android.widget.Spinner
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.liveeventbus.EventLiveData

class PlatformSpinnerObserver<T>(private val data: EventLiveData<*>, private val spinner: Spinner, private val bv: UploadPreConfirmDialogFragment) : Observer<T> {
    override fun onChanged(it: T?) {
        // Call-style events cannot be observed through the non-null path
        require(data.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        // A null value leaves the spinner as it was.
        if (it == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val values = it as List<XbtcCloud>
        val names = values.map { source -> source.name }

        spinner.adapter = ArrayAdapter(bv.requireContext(), R.layout.support_simple_spinner_dropdown_item, names)
        // The listener gets the same list as the adapter, so a spinner position indexes straight
        // into values.
        spinner.onItemSelectedListener = SavePathSpinnerListener<T>(bv, values)
        // The three named platform keys match against their current config id; any other setting
        // is compared directly with item names.
        val selected = when (AppConfigurationRegistry.imageUploadPlatform) {
            "platform_github" -> values.indexOfFirst { it.name == GithubConfiguration.createCurrentConfig().id }
            "platform_gitee" -> values.indexOfFirst { it.name == GiteeConfiguration.createCurrentConfig().id }
            "platform_coding" -> values.indexOfFirst { it.name == CodingConfiguration.createCurrentConfig().id }

            else -> values.indexOfFirst { it.name == AppConfigurationRegistry.imageUploadPlatform }
        }

        // selected is -1 when no name matches.
        spinner.setSelection(selected)
    }
}
