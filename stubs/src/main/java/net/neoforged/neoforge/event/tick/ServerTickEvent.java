// Stand-in for the host's ServerTickEvent (NeoForge).
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

/**
 * Carries no server, unlike NeoForge.
 */
public abstract class ServerTickEvent extends Event {
    // after the server's levels ticked
    public static class Post extends ServerTickEvent {
    }
}
