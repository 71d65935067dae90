package unnamed;

import java.util.List;
import java.util.Set;

/**
 * StateHolder2 - Holds shared state and provides convenience
 * predicates over it.
 */
public final class StateHolder2
{
    // Singleton instance
    public static final class Holder
    {
        /**
         * Built once, thread-safely, when the JVM first initialises Holder; getInstance always
         * returns this object.
         */
        public static final StateHolder2 INSTANCE = new StateHolder2();

        public static StateHolder2 get()
        {
            return INSTANCE;
        }
    }

    public static StateHolder2 getInstance()
    {
        return Holder.get();
    }

    // Mutable state
    public boolean limitActiveA;
    public Source source;
    public int index;
    public boolean limitActiveB;
    public boolean limitsEnabled;
    public Config config;
    public boolean rectEnabled;
    public Target target;
    public float scaleFactor;
    public int width;
    public int height;
    public boolean propertyActive;
    public List<Effect> potionEffects;
    public int limitValueB;
    public int limitValueA;
    public int mode;
    public boolean enabled;
    public int counter;
    public int maxCount;
    public boolean subsetEnabled;
    public boolean visible;
    public Set<Key> cachedKeys;

    public StateHolder2() {}

    /**
     * Returns true if not enabled AND either the mode or both limit
     * values have reached the threshold (== 1).
     */
    public boolean isReady()
    {
        // When enabled is true, mode and the limits are never read; mode 1 alone suffices whatever
        // the limit values are.
        return !enabled
            && (
                   mode == 1
                || (limitValueA == 1 && limitValueB == 1)
               );
    }

    /**
     * Returns true if the subset check is enabled AND all cached keys
     * are contained in the full key set.
     */
    public boolean hasAllKeys()
    {
        // An empty cachedKeys is contained in any set, so this is true whenever subsetEnabled is
        // set.
        return subsetEnabled
            && Key.all()
                  .containsAll(cachedKeys);
    }

    /**
     * Returns true if the subset check is enabled AND all cached keys
     * are supported.
     */
    public boolean keysSupported()
    {
        return subsetEnabled
            && Key.supported()
                  .containsAll(cachedKeys);
    }

    /**
     * Returns true if the subset check is enabled AND the cached keys
     * match the default keys.
     */
    public boolean keysMatch()
    {
        return subsetEnabled
            && Key.defaults()
                  .equals(cachedKeys);

    }

    /**
     * Returns true if the counter is in a valid state (!= -1).
     */
    public boolean isCounterValid()
    {
        // Only -1 marks the counter invalid; other negatives such as -2 count as valid.
        return counter != -1;
    }
}
