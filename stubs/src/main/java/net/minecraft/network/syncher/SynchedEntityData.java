// Stand-in for the host's SynchedEntityData (Minecraft): the entity's data values by accessor id; set() notifies the entity.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values;

    private SynchedEntityData(Entity entity, Map<Integer, Object> values) { this.entity = entity; this.values = values; }

    /**
     * Ids grow without limit in this stub, whereas Minecraft rejects a data id above 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> cls, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass())
            if (ID_COUNTS.containsKey(c)) { id = ID_COUNTS.get(c); break; }
        id = Math.max(id, ID_COUNTS.getOrDefault(cls, 0));
        ID_COUNTS.put(cls, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data key " + key.id() + " for " + entity.getClass().getName());
        return (T) values.get(key.id());
    }
    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(get(key), value)) {
            values.put(key.id(), key.serializer().copy(value));
            entity.onSyncedDataUpdated(key);
        }
    }

    public static class Builder {
        private final Entity entity;
        private final Map<Integer, Object> values = new HashMap<>();
        public Builder(Entity entity) { this.entity = entity; }
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
            values.put(key.id(), value);
            return this;
        }
        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
