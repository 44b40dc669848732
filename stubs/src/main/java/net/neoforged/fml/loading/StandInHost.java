// Stand-in for the host's loader and game (NeoForge FML): loads the mod, runs an integrated server and the client in this JVM.
package net.neoforged.fml.loading;

import com.mojang.brigadier.CommandDispatcher;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInHost {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInHost");
    private static final String MOD_PACKAGE = "net/mcreator/minigames/";
    private static StandInHost instance;
    private static Throwable bootFailure;

    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final List<ModContainer> mods = new ArrayList<>();
    public final List<String> subscribers = new ArrayList<>();
    public final List<String> postedEvents = new ArrayList<>();

    private final HostWorld world = new HostWorld();

    private StandInHost() {}

    // loads once per JVM; a load that failed fails every later boot() with the same cause
    public static synchronized StandInHost boot() {
        if (bootFailure != null) throw new IllegalStateException("The mod failed to load", bootFailure);
        if (instance == null) {
            StandInHost host = new StandInHost();
            try {
                host.load();
                host.world.start();
            } catch (Exception | LinkageError e) {
                bootFailure = e;
                throw new IllegalStateException("The mod failed to load", e);
            }
            instance = host;
        }
        return instance;
    }

    public MinecraftServer server() { return world.server; }
    public ServerLevel level() { return world.level; }
    public ServerPlayer addPlayer(String name) { return world.addPlayer(name); }
    public ServerPlayer respawn(ServerPlayer player) { return world.respawn(player); }
    public void tick(int n) { for (int i = 0; i < n; i++) world.tick(); }
    public void reset() { world.reset(); }
    // the client commands that the mod registered, and what the last frame's GUI recorded
    public CommandDispatcher<CommandSourceStack> clientCommands() { return ClientBoot.CLIENT_COMMANDS; }
    public GuiGraphicsExtractor lastFrameGui() { return ClientBoot.lastGui; }

    // --- loading ---

    private void load() throws Exception {
        if (!MixinAgent.isActive()) LOGGER.warn("The mixin agent is not active: start the JVM with -javaagent:<stubs jar> to apply the mod's mixins");
        ModScanner scan = ModScanner.scan(MOD_PACKAGE);
        LOGGER.info("Found mod classes {} and {} event bus subscribers", scan.modClasses, scan.subscriberClasses.size());
        for (String name : scan.modClasses) {
            Class<?> modClass = Class.forName(name);
            Mod mod = modClass.getAnnotation(Mod.class);
            ModContainer container = new ModContainer(mod.value(), modBus);
            container.setMod(construct(modClass, container));
            mods.add(container);
        }
        for (String name : scan.subscriberClasses) registerSubscriber(Class.forName(name));
        // Photon's own payloads (the Photon mod registers them in the real game)
        modBus.addListener(RegisterPayloadHandlersEvent.class, PhotonPayloads::register);

        NeoForgeRegistries.ATTACHMENT_TYPES.keySet(); // the NeoForge registries join BuiltInRegistries
        net.minecraft.world.item.Items.AIR.hashCode(); // the game's bootstrap: vanilla blocks and items are registered first
        net.minecraft.world.effect.MobEffects.SPEED.value(); // the vanilla effects are in their registry, as after the game's bootstrap
        for (ResourceKey<? extends Registry<?>> key : registrationOrder()) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.getValue(key.identifier());
            if (registry != null) postMod(new RegisterEvent(key, registry));
        }
        postMod(new EntityAttributeCreationEvent());
        postMod(new RegisterSpawnPlacementsEvent());
        // Posted straight on this thread, so every listener has run before the next line; in FML
        // this event is a parallel dispatch that reaches each mod on worker threads.
        postMod(new FMLCommonSetupEvent());
        postMod(new RegisterPayloadHandlersEvent());
        ClientBoot.postRegistrationEvents(this);
    }

    // blocks before items, effects and attributes before what uses them, the rest after
    private static List<ResourceKey<? extends Registry<?>>> registrationOrder() {
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>();
        for (String name : List.of("sound_event", "attribute", "mob_effect", "data_component_type", "block", "entity_type", "item", "particle_type", "block_entity_type", "menu"))
            order.add(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name)));
        for (Identifier id : List.copyOf(BuiltInRegistries.REGISTRY.keySet())) {
            ResourceKey<? extends Registry<?>> key = ResourceKey.createRegistryKey(id);
            if (!order.contains(key)) order.add(key);
        }
        return order;
    }

    private Object construct(Class<?> modClass, ModContainer container) throws Exception {
        for (Constructor<?> c : modClass.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            Object[] args = new Object[params.length];
            boolean ok = true;
            for (int i = 0; i < params.length; i++) {
                if (params[i] == IEventBus.class) args[i] = modBus;
                else if (params[i] == ModContainer.class) args[i] = container;
                else if (params[i] == Dist.class) args[i] = Dist.CLIENT;
                else ok = false;
            }
            if (!ok) continue;
            c.setAccessible(true);
            try {
                return c.newInstance(args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ex ? ex : e;
            }
        }
        throw new IllegalStateException(modClass + " has no constructor taking (IEventBus[, ModContainer][, Dist])");
    }

    // every static @SubscribeEvent method: mod bus events on the mod bus, the rest on NeoForge.EVENT_BUS
    private void registerSubscriber(Class<?> cls) {
        EventBusSubscriber ann = cls.getAnnotation(EventBusSubscriber.class);
        boolean client = false;
        for (Dist d : ann.value()) client |= d == Dist.CLIENT;
        if (!client) return; // this JVM is Dist.CLIENT
        subscribers.add(cls.getName());
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null || !Modifier.isStatic(m.getModifiers())) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            @SuppressWarnings("unchecked") Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            Consumer<Event> call = e -> {
                try {
                    m.invoke(null, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException re) throw re;
                    if (ex.getCause() instanceof Error er) throw er;
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            };
            bus.addListener(se.priority(), se.receiveCanceled(), type, call);
        }
    }

    public <E extends Event> E postMod(E event) {
        postedEvents.add(event.getClass().getName());
        return modBus.post(event);
    }
}
