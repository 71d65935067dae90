package unnamed

public abstract class StoreDefaults {

    // A row whose flag changed is a new row for the list.
    public abstract val forceInvalidFlag: Long

    /**
     * Empty, but still a singleton that extensions on StoreDefaults.Defaults can target.
     */
    public companion object Defaults {
    }
}
