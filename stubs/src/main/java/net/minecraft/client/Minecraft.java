// Stand-in for the host's Minecraft (Minecraft).
package net.minecraft.client;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    /**
     * Stays null until assigned from outside, while the host builds its resource manager in the
     * constructor.
     */
    public ResourceManager resourceManager;
    public ClientPacketListener connection;
    /**
     * Fixed name here, while the host takes the user from its launch configuration.
     */
    public User user = new User("Player");
    public boolean paused;
    public final net.minecraft.client.particle.ParticleEngine particleEngine = new net.minecraft.client.particle.ParticleEngine(null);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();
    private final AtlasManager atlasManager = new AtlasManager();
    private final SkinManager skinManager = new SkinManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final DeltaTracker.Timer deltaTracker = new DeltaTracker.Timer();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public ResourceManager getResourceManager() { return resourceManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockColors getBlockColors() { return blockColors; }
    public AtlasManager getAtlasManager() { return atlasManager; }
    public SkinManager getSkinManager() { return skinManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
    public ClientPacketListener getConnection() { return connection; }
    public User getUser() { return user; }
    public boolean isPaused() { return paused; }

    public void execute(Runnable task) { tasks.add(task); }

    // Runs queued tasks, ticks the sounds; the host posts the tick events around it.
    public void tick() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
        soundManager.tick();
        gameRenderer.tick();
    }
}
