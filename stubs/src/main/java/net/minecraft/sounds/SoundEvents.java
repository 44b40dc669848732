// Stand-in for the host's SoundEvents (Minecraft): the vanilla sounds the mod names, in the sound registry.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    private SoundEvents() {}
    public static final SoundEvent STONE_HIT = plain("block.stone.hit");
    public static final SoundEvent ANVIL_LAND = plain("block.anvil.land");
    public static final SoundEvent CROSSBOW_SHOOT = plain("item.crossbow.shoot");
    public static final SoundEvent CROSSBOW_LOADING_START = plain("item.crossbow.loading_start");
    public static final SoundEvent CROSSBOW_LOADING_MIDDLE = plain("item.crossbow.loading_middle");
    public static final SoundEvent CROSSBOW_LOADING_END = plain("item.crossbow.loading_end");
    public static final SoundEvent FENCE_GATE_OPEN = plain("block.fence_gate.open");
    public static final SoundEvent FENCE_GATE_CLOSE = plain("block.fence_gate.close");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = holder("block.note_block.bell");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BASS = holder("block.note_block.bass");
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = holder("ui.button.click");
    public static final Holder.Reference<SoundEvent> MUSIC_DISC_PIGSTEP = holder("music_disc.pigstep");

    private static SoundEvent plain(String name) { return holder(name).value(); }
    /**
     * The sound is looked up in an already filled registry, and class loading fails if it is
     * absent; Minecraft registers the sound here instead.
     */
    private static Holder.Reference<SoundEvent> holder(String name) {
        return BuiltInRegistries.SOUND_EVENT.get(Identifier.withDefaultNamespace(name)).orElseThrow();
    }
}
