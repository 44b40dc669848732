// Stand-in for the host's AttachmentType (NeoForge).
package net.neoforged.neoforge.attachment;

import java.util.function.Function;
import java.util.function.Supplier;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

public final class AttachmentType<T> {
    private final Function<Object, T> defaultValue;
    private AttachmentType(Builder<T> b) {
        this.defaultValue = b.defaultValue;
    }

    // the value a holder gets on first look-up
    public T createDefault(Object holder) { return defaultValue.apply(holder); }

    /**
     * Only the default supplier is kept here, while NeoForge's serializable builder also sets a
     * serializer that saves and loads the value through ValueIOSerializable.
     */
    public static <T extends ValueIOSerializable> Builder<T> serializable(Supplier<T> defaultValue) {
        return new Builder<>(h -> defaultValue.get());
    }

    public static class Builder<T> {
        private final Function<Object, T> defaultValue;

        private Builder(Function<Object, T> defaultValue) { this.defaultValue = defaultValue; }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
