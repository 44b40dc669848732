// Stand-in for the host's client start and loop (Minecraft/NeoForge): registration events, client tick, one frame.
package net.neoforged.fml.loading;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;

final class ClientBoot {
    /**
     * This GUI size is fixed, while Minecraft takes its GUI size from the window and the GUI
     * scale.
     */
    static final int GUI_WIDTH = 854, GUI_HEIGHT = 480;
    // the client commands the mod registered (RegisterClientCommandsEvent)
    static final CommandDispatcher<CommandSourceStack> CLIENT_COMMANDS = new CommandDispatcher<>();
    // what the last frame's GUI pass recorded
    static GuiGraphicsExtractor lastGui;

    private ClientBoot() {}

    static void postRegistrationEvents(StandInHost host) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) mc = new Minecraft(FMLPaths.GAMEDIR.get().toFile());
        host.postMod(new EntityRenderersEvent.RegisterLayerDefinitions(mc.getEntityModels()));
        host.postMod(new EntityRenderersEvent.RegisterRenderers(mc.getEntityRenderDispatcher()));
        host.postMod(new RegisterRenderStateModifiersEvent());
        host.postMod(new RegisterItemDecorationsEvent());
        host.postMod(new net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent());
        BlockModelBaking.bakeAll(mc.getModelManager().getBlockStateModelSet().models(), mc.getAtlasManager().getAtlasOrThrow(net.minecraft.client.resources.model.sprite.AtlasManager.BLOCKS));
        host.postMod(new ModelEvent.ModifyBakingResult(new ModelEvent.BakingResult(mc.getModelManager().getBlockStateModelSet().models())));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(CLIENT_COMMANDS));
    }

    static void tickClient(Runnable followServerPlayer) {
        Minecraft mc = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        mc.tick();
        com.lowdragmc.photon.client.fx.EntityEffectExecutor.tickAll(); // Photon's entity effects follow their entities
        if (mc.level != null) {
            if (mc.player != null) { // the level ticks the client's player, which then moves as its server player did
                mc.player.tick();
                followServerPlayer.run();
            }
            mc.level.advanceTime();
            mc.level.tickBlockEntities();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // one frame: the level render stages, then the GUI with its vanilla layers
    static void frame() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        mc.gameRenderer.renderLevel(mc.getDeltaTracker().getGameTimeDeltaPartialTick(true)); // camera, entities, screen effects
        // Only two level stages are posted here; NeoForge's renderer posts others as well.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(mc.levelRenderer, new PoseStack()));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentParticles(mc.levelRenderer, new PoseStack()));
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        if (!NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(gui, mc.getDeltaTracker())).isCanceled()) {
            // Only these two layers get events, while Minecraft draws many more vanilla layers,
            // each with its own Pre and Post.
            for (Identifier layer : List.of(VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR)) {
                // Nothing is drawn between Pre and Post here.
                if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(gui, mc.getDeltaTracker(), layer)).isCanceled())
                    NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(gui, mc.getDeltaTracker(), layer));
            }
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, mc.getDeltaTracker()));
        }
        lastGui = gui;
    }
}
