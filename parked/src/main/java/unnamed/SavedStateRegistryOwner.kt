package unnamed

/**
 * A component that owns a saved state registry.
 */
interface SavedStateRegistryOwner : FragmentOwner {
    /**
     * The owned saved state registry.
     */
    val savedStateRegistry: Dispatcher3
}
