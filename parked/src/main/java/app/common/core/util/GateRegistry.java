/*
 * Keeps one shared map from host objects to the gates registered for them, holding hosts weakly
 * through the outer WeakHashMap and gates weakly through each per-host set. register finds the
 * host's set, creates it on first use, then adds the gate.
 */
package app.common.core.util;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final public class GateRegistry {

    public static final GateRegistry INSTANCE = new GateRegistry();

    public static final WeakHashMap<Object, Collection<Gate<?, ?>>> registry = new WeakHashMap<>();

    public final void register(@NotNull final Object host, @NotNull final Gate<?, ?> gate) {
        @NotNull Map<Object, Collection<Gate<?, ?>>> map = registry;
        Collection<Gate<?, ?>> gates = map.get(host);

        if (gates == null) {
            // A set backed by a WeakHashMap drops a gate once nothing else references it, and
            // adding an equal gate twice keeps one entry.
            Set<Gate<?, ?>> set = Collections.newSetFromMap(new WeakHashMap<>());
            map.put(host, set);
            gates = set;
        }

        gates.add(gate);
    }

}
