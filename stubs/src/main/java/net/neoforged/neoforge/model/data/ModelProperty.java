// Stand-in for the host's ModelProperty (NeoForge).
package net.neoforged.neoforge.model.data;

public class ModelProperty<T> {
}
