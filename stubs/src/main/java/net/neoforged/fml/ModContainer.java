// Stand-in for the host's ModContainer (NeoForge FML).
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final String modId;
    /**
     * NeoForge returns this from getEventBus; no getter here.
     */
    private final IEventBus eventBus;
    private Object mod;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }
    public Object getMod() { return mod; }
    public void setMod(Object mod) { this.mod = mod; }
}
