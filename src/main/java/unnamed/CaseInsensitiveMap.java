/*
 * Extends a hash map so that a string lookup whose exact key is missing retries with that key in
 * lower case.
 */
package unnamed;

import java.util.HashMap;

public class CaseInsensitiveMap<K, V> extends HashMap<K, V> {

    @Override
    public V get(Object key) {
        // Unknown string keys fall back to their lower-case form
        if (key != null && !this.containsKey(key) && key instanceof String) {
            String lowerKey = ((String) key).toLowerCase();
            if (this.containsKey(lowerKey)) {
                // This recursion stops after one step because lowerKey is present, so it reaches
                // super.get; for example, a stored "id" is found by get("ID").
                return get(lowerKey);
            } else {
                return null;
            }
        } else {
            return super.get(key);
        }
    }

}
