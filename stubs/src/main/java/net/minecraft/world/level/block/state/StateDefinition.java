// Stand-in for the host's StateDefinition (Minecraft): the properties of a block and its interned states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition); }

    private final O owner;
    private final List<Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S any;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        // Properties keep the order they were added in, whereas the game sorts them by name, which
        // changes the order in CODEC and toString output.
        this.owner = owner; this.properties = List.copyOf(properties); this.factory = factory;
        Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (Property<?> p : properties) first.put(p, p.getPossibleValues().get(0));
        this.any = state(first);
    }
    public S any() { return any; }
    public Collection<Property<?>> getProperties() { return properties; }
    public Property<?> getProperty(String name) { for (Property<?> p : properties) if (p.getName().equals(name)) return p; return null; }
    /** The one state object for these values (so states compare by identity, as in the game). */
    public synchronized S state(Map<Property<?>, Comparable<?>> values) {
        S s = states.get(values);
        if (s == null) { Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values); s = factory.create(owner, copy, this); states.put(copy, s); }
        return s;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : properties) if (q.getName().equals(p.getName())) throw new IllegalArgumentException("Duplicate property " + p.getName() + " on " + owner);
                properties.add(p);
            }
            return this;
        }
        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
