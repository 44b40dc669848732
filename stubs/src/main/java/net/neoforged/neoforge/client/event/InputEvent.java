// Stand-in for the host's InputEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        public enum Action { ATTACK, USE_ITEM, PICK_BLOCK }
        private final Action action;
        public InteractionKeyMappingTriggered(Action action) { this.action = action; }
        public boolean isAttack() { return action == Action.ATTACK; }
    }
}
