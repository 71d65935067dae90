package unnamed

public abstract class StoreDefaults {

    /**
     * Empty, but still a singleton that extensions on StoreDefaults.Defaults can target.
     */
    public companion object Defaults {
    }
}
