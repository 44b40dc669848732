// Stand-in for the host's CommandSourceStack (Minecraft): who runs a command; records the messages sent back to it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity entity;
    private final String textName;
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(Entity entity, String textName) { this.entity = entity; this.textName = textName; }
    public Entity getEntity() { return entity; }
    public String getTextName() { return textName; }
    /**
     * Only recorded, not delivered as in Minecraft.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }
}
