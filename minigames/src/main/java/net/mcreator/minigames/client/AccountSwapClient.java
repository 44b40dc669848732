/*
 * Keeps the client's view of account swaps as synced identities per player UUID, used before
 * falling back to AccountSwapManager. handleSync stores or clears an entry and refreshes the
 * affected player's display name. getSkin picks a skin owner from the synced identity or the swap
 * record. It then resolves that owner's skin from the tab list, a cached skin-manager lookup or
 * the default skin, with a thread-local guard against reentrant calls. clearAll empties both
 * caches.
 */
package net.mcreator.minigames.client;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.minigames.AccountSwapManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public class AccountSwapClient {

	/**
	 * Empty name or color strings arrive as null here, so null means use the fallback for that
	 * field.
	 */
	public record SwappedIdentity(String swappedName, String swappedColor,
								   UUID skinOwnerUUID, String skinOwnerName) {}

	private static final Map<UUID, SwappedIdentity> SWAPPED_PLAYERS = new ConcurrentHashMap<>();
	/**
	 * One lookup supplier is cached per skin owner, so the skin manager creates a lookup only once
	 * per UUID until clearAll.
	 */
	private static final Map<UUID, Supplier<PlayerSkin>> SKIN_LOOKUP_CACHE = new ConcurrentHashMap<>();
	/**
	 * Set while resolveSkin runs, so a getSkin call reached again on the same thread during
	 * resolution returns null instead of recursing.
	 */
	private static final ThreadLocal<Boolean> RESOLVING_ORIGINAL = ThreadLocal.withInitial(() -> Boolean.FALSE);

	public static void handleSync(UUID playerUUID, String swappedName, String swappedColor,
								  UUID skinOwnerUUID, String skinOwnerName, boolean isReset) {
		// A reset removes the entry entirely, so later lookups fall back to AccountSwapManager.
		if (isReset) {
			SWAPPED_PLAYERS.remove(playerUUID);
		} else {
			// Empty strings are stored as null, so the getters fall through to AccountSwapManager
			// for that field while the other synced fields still apply.
			SWAPPED_PLAYERS.put(playerUUID, new SwappedIdentity(
				swappedName != null && !swappedName.isEmpty() ? swappedName : null,
				swappedColor != null && !swappedColor.isEmpty() ? swappedColor : null,
				skinOwnerUUID, skinOwnerName));
		}

		// The affected player's display name is refreshed so the change shows at once; a player
		// not in the current level is skipped.
		Minecraft mc = Minecraft.getInstance();
		if (mc.level != null) {
			Player p = mc.level.getPlayerByUUID(playerUUID);
			if (p != null)
				p.refreshDisplayName();
		}

		// Also refresh the local player's display name if it matches
		if (mc.player != null && mc.player.getUUID().equals(playerUUID)) {
			mc.player.refreshDisplayName();
		}
	}

	public static String getSwappedName(UUID playerUUID) {
		if (playerUUID == null) return null;
		SwappedIdentity identity = SWAPPED_PLAYERS.get(playerUUID);
		// A synced name wins: after a sync with the name Bob this returns Bob even if
		// AccountSwapManager holds another name.
		if (identity != null && identity.swappedName() != null)
			return identity.swappedName();
		return AccountSwapManager.getSwappedName(playerUUID);
	}

	public static String getSwappedColor(UUID playerUUID) {
		if (playerUUID == null) return null;
		SwappedIdentity identity = SWAPPED_PLAYERS.get(playerUUID);
		if (identity != null && identity.swappedColor() != null)
			return identity.swappedColor();
		return AccountSwapManager.getSwappedColor(playerUUID);
	}

	/**
	 * Returns the skin of the given player's skin owner, taken from the synced identity or
	 * else from the swap record. Returns null if there is no skin owner or a lookup is
	 * already in progress on this thread.
	 */
	public static PlayerSkin getSkin(UUID playerUUID) {
		if (playerUUID == null) return null;
		if (RESOLVING_ORIGINAL.get()) return null;
		UUID skinOwnerUUID = null;
		String skinOwnerName = null;
		SwappedIdentity identity = SWAPPED_PLAYERS.get(playerUUID);
		// The synced identity is used only when it names a skin owner; otherwise the swap record
		// supplies both the owner UUID and name.
		if (identity != null && identity.skinOwnerUUID() != null) {
			skinOwnerUUID = identity.skinOwnerUUID();
			skinOwnerName = identity.skinOwnerName();
		} else {
			AccountSwapManager.SwapRecord record = AccountSwapManager.getRecord(playerUUID);
			if (record != null && record.swappedSkinUUID != null) {
				skinOwnerUUID = record.swappedSkinUUID;
				skinOwnerName = record.swappedSkinName;
			}
		}
		if (skinOwnerUUID == null) return null;
		// The finally block clears the guard even when resolution throws, so later calls on this
		// thread are not blocked.
		try {
			RESOLVING_ORIGINAL.set(true);
			return resolveSkin(skinOwnerUUID, skinOwnerName);
		} finally {
			RESOLVING_ORIGINAL.set(false);
		}
	}

	private static PlayerSkin resolveSkin(UUID targetUUID, String targetName) {
		Minecraft mc = Minecraft.getInstance();
		// A skin owner listed in the tab list gives its skin directly, and no lookup is cached in
		// that case.
		if (mc.getConnection() != null) {
			PlayerInfo info = mc.getConnection().getPlayerInfo(targetUUID);
			if (info != null)
				return info.getSkin();
		}
		Supplier<PlayerSkin> lookup = SKIN_LOOKUP_CACHE.computeIfAbsent(targetUUID, uuid -> {
			// A missing name becomes an empty profile name.
			GameProfile profile = new GameProfile(uuid, targetName != null ? targetName : "");
			return mc.getSkinManager().createLookup(profile, false);
		});
		PlayerSkin result = lookup.get();
		if (result != null) return result;
		// Falls back to the UUID-based default skin when the lookup yields nothing.
		return DefaultPlayerSkin.get(targetUUID);
	}

	/**
	 * Returns null rather than an empty component when no swapped name exists, letting callers
	 * keep the normal name.
	 */
	public static Component getSwappedTabName(UUID playerUUID) {
		String name = getSwappedName(playerUUID);
		if (name != null && !name.isEmpty())
			return Component.literal(name);
		return null;
	}

	public static void clearAll() {
		// The skin lookup cache is cleared too, so later lookups are created afresh.
		SWAPPED_PLAYERS.clear();
		SKIN_LOOKUP_CACHE.clear();
	}

}
