/*
 * Wraps a string-keyed map, by default an empty HashMap, which callers fill through chainable put
 * and putAll calls and read back by handing a visitor to forEachEntry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ParameterMap {

    public Map<String, Object> params;

    public ParameterMap() {
        this(new HashMap<>());
    }

    public ParameterMap(Map<String, Object> params) {
        // The given map is kept by reference, so changes made through either side are shared.
        this.params = params;
    }

    public void forEachEntry(EntryVisitor visitor) {
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            visitor.accept(entry.getKey(), entry.getValue());
        }
    }

    public interface EntryVisitor {

        void accept(String key, Object value);
    }

    public ParameterMap putAll(Map<String, String> map) {
        this.params.putAll(map);
        return this;
    }

    public ParameterMap put(String key, Object value) {
        this.params.put(key, value);
        return this;
    }


}
