// Stand-in for the host's RegisterSpawnPlacementsEvent (NeoForge).
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * No register methods, unlike NeoForge.
 */
public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
}
