/*
 * Collects components keyed by class in a mutable builder map, then freezes a copy of it into a
 * read-only map on build.
 */
package com.bumptech.glide;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ComponentMap {
    /**
     * Because the builder's map is copied into a new HashMap, later writes to the builder do not
     * show in this instance.
     */
    public ComponentMap(Builder builder) {
        // 将传入的 map 转换成不可修改的 map
        this.map = Collections.unmodifiableMap(new HashMap(Builder.getMap(builder)));
    }

    public boolean containsComponent(Class<Object> cls) {
        return map.containsKey(cls);
    }

    public final Map<Class<?>, Object> map;

    public static final class Builder {

        public static Map getMap(Builder builder) {
            return builder.map;
        }

        public ComponentMap build() {
            return new ComponentMap(this);
        }

        public final Map<Class<?>, Object> map = new HashMap<>();
    }
}
