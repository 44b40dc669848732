package net.mcreator.minigames.client;

/**
 * Duck-interface carrying golden and obsidian flags on a render state.
 */
public interface GoldenRenderState {
    /**
     * Prefixed names keep these accessors from clashing with render-state methods.
     */
    boolean minigames_isGolden();
    void minigames_setGolden(boolean golden);

    boolean minigames_isObsidian();
    void minigames_setObsidian(boolean obsidian);
}
