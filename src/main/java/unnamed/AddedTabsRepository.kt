package unnamed

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import com.squareup.moshi.Types.newParameterizedType as parameterizedType
import java.util.ArrayList as mutable
import org.koin.java.KoinJavaComponent.get as moshi

object AddedTabsRepository {

    fun saveAddedTabs(tabs: List<XbtcCloud>) {
        // Spelling out XbtcCloud as the element type is needed because List::class.java alone
        // loses it to erasure.
        val tType: Type = parameterizedType(List::class.java, XbtcCloud::class.java)
        val adapter: JsonAdapter<List<XbtcCloud>> = moshi<Moshi>(Moshi::class.java).adapter(tType)
        AppConfigurationRegistry.addedTabsJson = adapter.toJson(tabs)
    }

    fun readAddedTabs(): List<XbtcCloud> {
        val tType: Type = parameterizedType(List::class.java, XbtcCloud::class.java)
        val adapter: JsonAdapter<List<XbtcCloud>> = moshi<Moshi>(Moshi::class.java).adapter(tType)
        // Nothing stored yet: the default tabs
        val tabsJson = AppConfigurationRegistry.addedTabsJson
        if (tabsJson.isEmpty()) return defaultTabs()
        val tabs = adapter.fromJson(tabsJson)
        // A stored JSON literal null parses to null, which falls back to defaultTabs().
        return tabs ?: defaultTabs()
    }

    fun removeAddedTab(remove: XbtcCloud) {
        val tabs: MutableList<XbtcCloud> = mutable(readAddedTabs())
        // Removes only the first equal element; does nothing if none matches.
        tabs.remove(remove)
        saveAddedTabs(tabs)
    }

    fun addAddedTab(add: XbtcCloud) {
        val tabs: MutableList<XbtcCloud> = mutable(readAddedTabs())
        // Duplicates are not checked, so the same tab can be stored twice.
        tabs.add(add)
        saveAddedTabs(tabs)
    }

    /**
     * The tabs of the hosts configured now, which TabUtil.initAllTabs stores (on the IO dispatcher) as the added tabs, so
     * a host configured since the last load has its tab.
     */
    suspend fun loadAddedTabs(): List<XbtcCloud> = TabUtil.initAllTabs()

    // No tab was added yet: the upload history's tab (XbtcCloud.create(), the adapter's fallback page).
    private fun defaultTabs(): List<XbtcCloud> = listOf(XbtcCloud.create())

}
