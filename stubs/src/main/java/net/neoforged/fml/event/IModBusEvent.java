// Stand-in for the host's IModBusEvent (NeoForge FML).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
