package unnamed

import com.quaravex.prinevex.persistence.AliossConfigurationRegistry

/**
 * Usable directly as a () -> Unit callback; invoking it runs resolve.
 */
object RegionResolver : () -> Unit {

    // Stores the code of the region matching the configured one, or an empty string if none matches.
    fun resolve() {
        val regions = AliossStorage.instance

        // If several regions share the configured id, the first declared wins.
        val region = AliossStorage.Region.values().firstOrNull { item ->
            item.regionId() == AliossConfigurationRegistry.region
        }

        regions.store(region?.code().orEmpty())
    }

    override fun invoke() {
        this.resolve()
    }
}
