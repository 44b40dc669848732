// Stand-in for the host's game start (NeoForge FML): boots the mod, opens a world with a player, runs a few ticks, prints what happened.
package net.neoforged.fml.loading;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class HostMain {
    public static void main(String[] args) {
        StandInHost host = StandInHost.boot();
        for (ModContainer mod : host.mods) System.out.println("Mod: " + mod.getModId() + " (" + mod.getMod().getClass().getName() + ")");
        System.out.println("Mixins: " + (MixinAgent.isActive() ? MixinAgent.configs() + ", classes changed so far: " + MixinAgent.transformedClasses() : "agent not active"));
        System.out.println("Event bus subscribers: " + host.subscribers.size());
        for (Identifier regId : BuiltInRegistries.REGISTRY.keySet()) {
            Registry<?> reg = BuiltInRegistries.REGISTRY.getValue(regId);
            long own = reg.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).count();
            if (own > 0) System.out.println("Registered " + regId + ": " + reg.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).map(Identifier::toString).sorted().toList());
        }
        ServerPlayer player = host.addPlayer(args.length > 0 ? args[0] : "Dev");
        System.out.println("Player " + player.getName().getString() + " joined as entity " + player.getId() + " at " + player.position());
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        host.tick(ticks);
        System.out.println("Ran " + ticks + " ticks; server tick count " + host.server().getTickCount());
        System.out.println("Packets delivered: " + NetworkRegistry.DELIVERED.size());
        NetworkRegistry.DELIVERED.stream().map(d -> d.flow() + " " + d.payload().type().id()).distinct().sorted().forEach(s -> System.out.println("  " + s));
        System.out.println("Network failures: " + NetworkRegistry.FAILURES);
        System.out.println("Photon effects started: blocks " + BlockEffectExecutor.STARTED.size() + ", entities " + EntityEffectExecutor.STARTED.size());
    }
}
