/*
 * Swaps parts of identity between two online players, or between one player and a named dummy, and
 * later undoes those swaps. Each swapped player gets a SwapRecord in ACTIVE_SWAPS. The record
 * holds a snapshot of the player's own state, taken when it is first created, plus the identity
 * the player now wears. swapAccounts reads each side's current identity as a SoulIdentity through
 * getCurrentSoul, then either applies it to the other player or restores that player when the
 * identity is their own. Each apply, restore or reset ends with an AccountSwapSyncMessage to all
 * players, while handleClientSync fills the CLIENT_SWAPPED maps that getSwappedName and
 * getSwappedColor fall back on.
 */
package net.mcreator.minigames;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.client.AccountSwapClient;
import net.mcreator.minigames.network.AccountSwapSyncMessage;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Manages identity swaps between players (name, color, skin, class, hearts,
 * effects and inventory) and keeps clients in sync via {@link AccountSwapSyncMessage}.
 *
 * CLIENT SIDE:
 * - handleClientSync stores names/colors in CLIENT_SWAPPED_NAMES/COLORS and
 * delegates skin/name to AccountSwapClient.
 * - getSwappedName / getSwappedColor: ACTIVE_SWAPS is checked first, then the
 * CLIENT_SWAPPED maps.
 */
@EventBusSubscriber(modid = "minigames")
public class AccountSwapManager {

	// ─────────────────────────────────────────────────────────────────────────
	// DATA HOLDERS
	// ─────────────────────────────────────────────────────────────────────────

	/**
	 * Represents the complete identity snapshot of a player (original or swapped).
	 */
	public static class SoulIdentity {
		/**
		 * Whose identity this is: getCurrentSoul sets it to the record's partnerUUID when the
		 * player already wears someone else's identity. swapAccounts compares it with the other
		 * player's UUID to choose between restoring and applying.
		 */
		public final UUID ownerUUID;
		public final String name;
		public final UUID skinUUID;
		public final String skinName;
		public final String color;
		public final String classDungeon;
		public final String classColor;
		public final double maxHealth;
		public final float health;
		public final float absorption;
		/**
		 * Copies of every inventory slot in index order, as built by copyInventory, so later
		 * changes to the live inventory leave this list untouched.
		 */
		public final List<ItemStack> items;
		/**
		 * Hotbar index at capture time; applySoulInventory only applies it when it is between 0
		 * and 8.
		 */
		public final int selectedSlot;
		public final List<MobEffectInstance> effects;

		/**
		 * Stores every argument as passed; the lists are not copied again here, so callers hand in
		 * copies already made by copyInventory and copyEffects.
		 */
		public SoulIdentity(UUID ownerUUID, String name, UUID skinUUID, String skinName,
							String color, String classDungeon, String classColor,
							double maxHealth, float health, float absorption,
							List<ItemStack> items, int selectedSlot, List<MobEffectInstance> effects) {
			this.ownerUUID     = ownerUUID;
			this.name          = name;
			this.skinUUID      = skinUUID;
			this.skinName      = skinName;
			this.color         = color;
			this.classDungeon  = classDungeon;
			this.classColor    = classColor;
			this.maxHealth     = maxHealth;
			this.health        = health;
			this.absorption    = absorption;
			this.items         = items;
			this.selectedSlot  = selectedSlot;
			this.effects       = effects;
		}
	}

	/**
	 * Internal record managing the swap state for a single player.
	 */
	public static class SwapRecord {
		/**
		 * The original fields are filled once, when the first record for a player is built; later
		 * swaps reuse the record from ACTIVE_SWAPS, so these keep the state from before the first
		 * swap until the record is removed. originalUUID also lets resetAll find the player.
		 */
		public final UUID originalUUID;
		public final String originalName;
		public final UUID originalSkinUUID;
		public final String originalSkinName;

		public final String originalClassDungeon;
		public final String originalClassColor;
		/**
		 * Hex color resolved by resolvePlayerColor when the record was built; restores write it
		 * back to vars.color and parse it for the custom name style.
		 */
		public String originalColor;
		public final boolean originalShowCustomNameColor;

		public final double originalMaxHealth;
		public final float originalHealth;
		public final float originalAbsorption;

		public final List<ItemStack> originalItems;
		public final int originalSelectedSlot;
		public final List<MobEffectInstance> originalEffects;

		/**
		 * Owner of the identity this player currently wears: another player's UUID after
		 * swapAccounts, or the dummy UUID after swapWithDummy.
		 */
		public UUID partnerUUID;
		/**
		 * Max health taken over in the last swap that had swapHearts set; onPlayerRespawn sets it
		 * again as the base max health.
		 */
		public double partnerMaxHealth;

		/**
		 * A null swappedName or swappedColor means no override; getSwappedName and getSwappedColor
		 * return these fields as they are whenever a record exists.
		 */
		public String swappedName;
		public String swappedColor;
		public UUID swappedSkinUUID;
		public String swappedSkinName;

		/**
		 * The swap flags are ORed in by each swap, so once set they stay set until the record
		 * leaves ACTIVE_SWAPS, and they decide which parts resetSinglePlayer restores.
		 */
		public boolean swapClass     = false;
		public boolean swapEffects   = false;
		public boolean swapHearts    = false;
		public boolean swapInventory = false;
		public boolean swapName;
		public boolean swapSkin;

		/**
		 * Takes the same snapshot values as a SoulIdentity plus the name-color toggle; partner,
		 * swapped and flag fields start empty or false and are filled by the swap methods.
		 */
		public SwapRecord(UUID originalUUID, String originalName, UUID originalSkinUUID, String originalSkinName,
						  String originalClassDungeon, String originalClassColor, String originalColor,
						  boolean originalShowCustomNameColor, double originalMaxHealth,
						  float originalHealth, float originalAbsorption,
						  List<ItemStack> originalItems, int originalSelectedSlot,
						  List<MobEffectInstance> originalEffects) {
			this.originalUUID             = originalUUID;
			this.originalName             = originalName;
			this.originalSkinUUID         = originalSkinUUID;
			this.originalSkinName         = originalSkinName;
			this.originalClassDungeon     = originalClassDungeon;
			this.originalClassColor       = originalClassColor;
			this.originalColor            = originalColor;
			this.originalShowCustomNameColor = originalShowCustomNameColor;
			this.originalMaxHealth        = originalMaxHealth;
			this.originalHealth           = originalHealth;
			this.originalAbsorption       = originalAbsorption;
			this.originalItems            = originalItems;
			this.originalSelectedSlot     = originalSelectedSlot;
			this.originalEffects          = originalEffects;
		}
	}

	// ─────────────────────────────────────────────────────────────────────────
	// STATE
	// ─────────────────────────────────────────────────────────────────────────

	private static final Map<UUID, SwapRecord> ACTIVE_SWAPS = new ConcurrentHashMap<>();

	/** Client-side cache, updated via {@link #handleClientSync}. */
	private static final Map<UUID, String> CLIENT_SWAPPED_NAMES  = new ConcurrentHashMap<>();
	/**
	 * Keyed by player UUID and holding hex strings as received; empty values are never stored.
	 */
	private static final Map<UUID, String> CLIENT_SWAPPED_COLORS = new ConcurrentHashMap<>();

	// ─────────────────────────────────────────────────────────────────────────
	// PUBLIC API
	// ─────────────────────────────────────────────────────────────────────────

	/**
	 * Called by network handlers and client packet handlers to update the local
	 * cache and delegate skin/name visual updates to the rendering layer.
	 *
	 * @param playerUUID     the player being synced
	 * @param swappedName    their temporary display name
	 * @param swappedColor   their temporary color hex, or empty string
	 * @param skinOwnerUUID  UUID of the player whose skin should render
	 * @param skinOwnerName  username tied to skinOwnerUUID
	 * @param isReset        true if the swap has been cleared
	 */
	public static void handleClientSync(UUID playerUUID, String swappedName, String swappedColor,
										UUID skinOwnerUUID, String skinOwnerName, boolean isReset) {
		// Keep the CLIENT_SWAPPED cache in sync so clients see the
		// correct name/color without server-side map access.
		if (isReset) {
			// A reset drops both overrides, so lookups for this player return null unless a server
			// record exists.
			CLIENT_SWAPPED_NAMES.remove(playerUUID);
			CLIENT_SWAPPED_COLORS.remove(playerUUID);
		} else {
			// An empty string counts as no value, which is what reset messages carry, so an empty
			// name removes the entry rather than storing "".
			if (swappedName != null && !swappedName.isEmpty())
				CLIENT_SWAPPED_NAMES.put(playerUUID, swappedName);
			else
				CLIENT_SWAPPED_NAMES.remove(playerUUID);

			if (swappedColor != null && !swappedColor.isEmpty())
				CLIENT_SWAPPED_COLORS.put(playerUUID, swappedColor);
			else
				CLIENT_SWAPPED_COLORS.remove(playerUUID);
		}

		// Delegate skin + DisplayInfo injection to AccountSwapClient.
		if (FMLEnvironment.getDist().isClient())
			AccountSwapClient.handleSync(
					playerUUID, swappedName, swappedColor, skinOwnerUUID, skinOwnerName, isReset);
	}

	/** Returns the display name override for playerUUID, or null if no swap. */
	public static String getSwappedName(UUID playerUUID) {
		// A null UUID short-circuits, because ConcurrentHashMap rejects null keys.
		if (playerUUID == null) return null;
		// Server records first.
		SwapRecord record = ACTIVE_SWAPS.get(playerUUID);
		// An existing record wins even when its swappedName is null, so in that case the client
		// cache is not consulted.
		if (record != null) return record.swappedName;
		// CLIENT_SWAPPED fallback (for network-updated clients).
		return CLIENT_SWAPPED_NAMES.get(playerUUID);
	}

	/**
	 * Returns the color override for playerUUID, or null if no swap.
	 */
	public static String getSwappedColor(UUID playerUUID) {
		if (playerUUID == null) return null;
		SwapRecord record = ACTIVE_SWAPS.get(playerUUID);
		// Same order as getSwappedName: a record's swappedColor, even null, takes precedence over
		// CLIENT_SWAPPED_COLORS.
		if (record != null) return record.swappedColor;
		return CLIENT_SWAPPED_COLORS.get(playerUUID);
	}

	/** Returns the active SwapRecord for the player, or null. */
	public static SwapRecord getRecord(UUID playerUUID) {
		if (playerUUID == null) return null;
		// Null guard needed because ConcurrentHashMap.get throws on a null key.
		return ACTIVE_SWAPS.get(playerUUID);
	}

	/** Clears all cached client-side swap names/colors. */
	public static void clearClientSwaps() {
		// Empties both client caches at once; server records in ACTIVE_SWAPS are left as they are.
		CLIENT_SWAPPED_NAMES.clear();
		CLIENT_SWAPPED_COLORS.clear();
	}

	// ─────────────────────────────────────────────────────────────────────────
	// INTERNAL HELPERS
	// ─────────────────────────────────────────────────────────────────────────

	public static String resolvePlayerColor(ServerPlayer player) {
		// Resolves a player's name color as a "#RRGGBB" string: first from the player's synced
		// variables, then from color.json under the game directory, with "#FFFFFF" as the result
		// for every failure path.
		if (player == null) return "#FFFFFF";
		MinigamesModVariables.PlayerVariables vars =
				player.getData(MinigamesModVariables.PLAYER_VARIABLES);
		// Accepts six hex digits with or without a leading '#', adding '#' when missing: "ff8800"
		// gives "#ff8800", while "fff" or "#12345G" fall through to the file.
		if (vars.color != null && vars.color.matches("^#?[0-9a-fA-F]{6}$"))
			return vars.color.startsWith("#") ? vars.color : "#" + vars.color;

		// The fallback file is a JSON object keyed by the player's UUID string; when the file does
		// not exist the result is white.
		File file = new File((FMLPaths.GAMEDIR.get().toString() + "/config/minigames"), "color.json");
		if (file.exists()) {
			// try-with-resources closes the reader on every return inside the block.
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				JsonObject json = new Gson().fromJson(reader, JsonObject.class);
				// Gson yields null for an empty file, which is treated as no entry.
				if (json == null) return "#FFFFFF";
				String key = player.getUUID().toString();
				if (!json.has(key)) return "#FFFFFF";
				// getAsString throws for values that are not strings, such as objects or arrays;
				// the catch below turns that into white.
				String val = json.get(key).getAsString();
				if (val == null || !val.matches("^#?[0-9a-fA-F]{6}$")) return "#FFFFFF";
				return val.startsWith("#") ? val : "#" + val;
			} catch (Exception e) {
				return "#FFFFFF";
			}
		}
		return "#FFFFFF";
	}

	/**
	 * Derives which player's data is currently being "given" away by this player.
	 * Used when player1's soul moves to player2.
	 */
	private static SoulIdentity getCurrentSoul(ServerPlayer player) {
		// Builds a SoulIdentity of what this player currently carries: the name, skin and color of
		// the worn identity, plus live class, health, inventory and effects taken from the player
		// as they are now.
		MinigamesModVariables.PlayerVariables vars =
				player.getData(MinigamesModVariables.PLAYER_VARIABLES);
		SwapRecord record = ACTIVE_SWAPS.get(player.getUUID());

		UUID ownerUUID;
		String name, skinName;
		UUID skinUUID;
		String color;

		// A record with a partner means the player wears another identity; a record without one,
		// or no record at all, means the player is themselves.
		if (record != null && record.partnerUUID != null) {
			// Player currently holds a swapped identity.
			ownerUUID = record.partnerUUID;
			// Missing name or skin overrides fall back to the player's own profile, so a swap made
			// without name or skin still gives usable values.
			name      = (record.swappedName != null) ? record.swappedName : player.getGameProfile().name();
			skinUUID  = (record.swappedSkinUUID != null) ? record.swappedSkinUUID : player.getUUID();
			skinName  = (record.swappedSkinName != null) ? record.swappedSkinName : player.getGameProfile().name();
			// An empty or null swapped color is replaced by the player's resolved color.
			color     = (record.swappedColor != null && !record.swappedColor.isEmpty())
					? record.swappedColor : resolvePlayerColor(player);
		} else {
			// Player is themselves.
			ownerUUID = player.getUUID();
			name      = player.getGameProfile().name();
			skinUUID  = player.getUUID();
			skinName  = player.getGameProfile().name();
			color     = resolvePlayerColor(player);
		}

		// Class, health, absorption, inventory and effects always come from the live player and
		// their variables, whether or not the player is swapped.
		return new SoulIdentity(
				ownerUUID, name, skinUUID, skinName, color,
				vars.classDungeon, vars.classColor,
				player.getAttribute(Attributes.MAX_HEALTH).getBaseValue(),
				player.getHealth(), player.getAbsorptionAmount(),
				copyInventory(player.getInventory()),
				player.getInventory().getSelectedSlot(),
				copyEffects(player.getActiveEffects())
		);
	}

	// ─────────────────────────────────────────────────────────────────────────
	// SWAP LOGIC
	// ─────────────────────────────────────────────────────────────────────────

	/**
	 * Performs a full identity swap between two players.
	 */
	public static void swapAccounts(LevelAccessor world, ServerPlayer player1, ServerPlayer player2,
									boolean swapClass, boolean swapEffects, boolean swapHearts,
									boolean swapInventory, boolean swapName, boolean swapSkin) {
		// Runs only on the logical server, where players and records change.
		if (world.isClientSide()) return;
		if (player1 == null || player2 == null) return;

		// Prevent self-swap
		if (player1 == player2 || player1.getUUID().equals(player2.getUUID())) {
			return;
		}

		MinigamesModVariables.PlayerVariables vars1 = player1.getData(MinigamesModVariables.PLAYER_VARIABLES);
		MinigamesModVariables.PlayerVariables vars2 = player2.getData(MinigamesModVariables.PLAYER_VARIABLES);

		// Reuses an existing record so the original snapshot from the first swap is kept; a new
		// record is not put in ACTIVE_SWAPS until applySoul stores it, and restoreToOriginalSoul
		// removes it.
		SwapRecord record1 = ACTIVE_SWAPS.get(player1.getUUID());
		if (record1 == null) {
			record1 = new SwapRecord(
					player1.getUUID(), player1.getGameProfile().name(), player1.getUUID(), player1.getGameProfile().name(),
					vars1.classDungeon, vars1.classColor, resolvePlayerColor(player1), vars1.showCustomNameColor,
					player1.getAttribute(Attributes.MAX_HEALTH).getBaseValue(),
					player1.getHealth(), player1.getAbsorptionAmount(),
					copyInventory(player1.getInventory()), player1.getInventory().getSelectedSlot(),
					copyEffects(player1.getActiveEffects())
			);
		}

		SwapRecord record2 = ACTIVE_SWAPS.get(player2.getUUID());
		if (record2 == null) {
			record2 = new SwapRecord(
					player2.getUUID(), player2.getGameProfile().name(), player2.getUUID(), player2.getGameProfile().name(),
					vars2.classDungeon, vars2.classColor, resolvePlayerColor(player2), vars2.showCustomNameColor,
					player2.getAttribute(Attributes.MAX_HEALTH).getBaseValue(),
					player2.getHealth(), player2.getAbsorptionAmount(),
					copyInventory(player2.getInventory()), player2.getInventory().getSelectedSlot(),
					copyEffects(player2.getActiveEffects())
			);
		}

		// Both souls are captured before either player is changed; otherwise player2 would receive
		// player1's new identity. Trace: A and B are swapped (A's partner is B, B's partner is A);
		// swapping them again gives soul1.owner = B and soul2.owner = A, so both restore. If
		// instead A, wearing B, swaps with an unswapped C, A gets C's soul and C gets B's
		// identity.
		SoulIdentity soul1 = getCurrentSoul(player1);
		SoulIdentity soul2 = getCurrentSoul(player2);

		// Handle Player 1
		if (soul2.ownerUUID.equals(player1.getUUID())) {
			// Player 2's soul belongs to Player 1 (Revert to real identity)
			restoreToOriginalSoul(player1, record1, soul2, swapInventory, swapHearts, swapEffects, swapClass);
		} else {
			// Player 2's soul belongs to someone else. Apply cloned soul.
			applySoul(player1, record1, soul2, swapClass, swapEffects, swapHearts, swapInventory, swapName, swapSkin);
		}

		// Handle Player 2
		if (soul1.ownerUUID.equals(player2.getUUID())) {
			// Player 1's soul belongs to Player 2 (Revert to real identity)
			restoreToOriginalSoul(player2, record2, soul1, swapInventory, swapHearts, swapEffects, swapClass);
		} else {
			// Player 1's soul belongs to someone else. Apply cloned soul.
			applySoul(player2, record2, soul1, swapClass, swapEffects, swapHearts, swapInventory, swapName, swapSkin);
		}
	}

	/**
	 * Applies a cloned soul identity to a player.
	 * Used when giving someone else's soul (or swapping a swapped account with someone else).
	 */
	private static void applySoul(ServerPlayer player, SwapRecord record, SoulIdentity incomingSoul,
								  boolean swapClass, boolean swapEffects, boolean swapHearts,
								  boolean swapInventory, boolean swapName, boolean swapSkin) {
		// Records the new partner and toggles, changes each selected part, stores the record and
		// tells every client.
		MinigamesModVariables.PlayerVariables vars = player.getData(MinigamesModVariables.PLAYER_VARIABLES);

		// Points the record at the owner of the incoming identity, which may be a third player
		// when the incoming soul was itself swapped.
		record.partnerUUID = incomingSoul.ownerUUID;
		// Sticky ORs: a part swapped once stays marked for reset even if a later swap leaves it
		// out.
		record.swapClass |= swapClass;
		record.swapEffects |= swapEffects;
		record.swapHearts |= swapHearts;
		record.swapInventory |= swapInventory;
		record.swapName |= swapName;
		record.swapSkin |= swapSkin;

		// 1. CLASS
		if (swapClass) {
			// markSyncDirty flags the changed variables for syncing to the client.
			vars.classDungeon = incomingSoul.classDungeon;
			vars.classColor   = incomingSoul.classColor;
			vars.markSyncDirty();
		}

		// 2. HEARTS
		if (swapHearts) {
			// Saved so onPlayerRespawn can set the swapped max health again.
			record.partnerMaxHealth = incomingSoul.maxHealth;
			player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(incomingSoul.maxHealth);
			// Health is capped at the new max: incoming health 26 with max 20.0 gives 20, while 18
			// with max 20 stays 18.
			player.setHealth(Math.min(incomingSoul.health, (float) incomingSoul.maxHealth));
			player.setAbsorptionAmount(incomingSoul.absorption);
		}

		// 3. EFFECTS
		if (swapEffects) {
			// Clears current effects first so the result matches the incoming list exactly; each
			// effect is copied so the soul's list is not shared with the player.
			player.removeAllEffects();
			for (MobEffectInstance inst : incomingSoul.effects)
				player.addEffect(new MobEffectInstance(inst));
		}

		// 4. INVENTORY
		if (swapInventory) {
			// Slot-by-slot overwrite from the soul's item copies.
			applySoulInventory(player, incomingSoul);
		}

		// 5. NAME & COLOR
		if (swapName) {
			// Sets the name override and makes the player's own variables show the incoming color.
			record.swappedName = incomingSoul.name;
			record.swappedColor = incomingSoul.color;
			vars.color = incomingSoul.color;
			vars.showCustomNameColor = true;
			vars.markSyncDirty();
		} else if (!record.swapName) {
			// Reached only when no swap on this record ever had swapName set; if an earlier swap
			// did, the older override is kept.
			record.swappedName = null;
			record.swappedColor = null;
		}

		// 6. SKIN
		if (swapSkin) {
			// Unlike the name, the skin override is not sticky: a swap without swapSkin clears it.
			record.swappedSkinUUID = incomingSoul.skinUUID;
			record.swappedSkinName = incomingSoul.skinName;
		} else {
			// A null skin UUID in the sync message makes clients render the player's own skin.
			record.swappedSkinUUID = null;
			record.swappedSkinName = null;
		}

		// Update the server global map
		ACTIVE_SWAPS.put(player.getUUID(), record);

		// The display and tab names are refreshed before the player-info update is broadcast, so
		// the packet carries the new name.
		if (swapName) {
			player.refreshDisplayName();
			player.refreshTabListName();
			// An invalid color string yields no TextColor, and the name is then shown without
			// color.
			var parsed = TextColor.parseColor(incomingSoul.color).result().orElse(null);
			net.minecraft.network.chat.Style st = parsed != null ? Style.EMPTY.withColor(parsed) : Style.EMPTY;
			player.setCustomName(Component.literal(incomingSoul.name).setStyle(st));
			player.setCustomNameVisible(true);
			// Sends the display-name update for this player to every connected client.
			ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastAll(
					new ClientboundPlayerInfoUpdatePacket(
							ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
		}

		// Sent even when no name or skin changed, so clients always get the current overrides,
		// including nulls.
		PacketDistributor.sendToAllPlayers(new AccountSwapSyncMessage(
				player.getUUID(), record.swappedName, record.swappedColor,
				record.swappedSkinUUID, record.swappedSkinName, false));
	}

	/**
	 * Restores a player back to their original identity and applies the gifted soul's state.
	 */
	private static void restoreToOriginalSoul(ServerPlayer player, SwapRecord record, SoulIdentity incomingSoul,
											  boolean swapInventory, boolean swapHearts, boolean swapEffects, boolean swapClass) {
		// Gives the player back their own name, color and, where flagged, class and max health,
		// while health, absorption, effects and items come from the incoming soul, meaning the
		// state their identity carried while worn by the partner.
		MinigamesModVariables.PlayerVariables vars = player.getData(MinigamesModVariables.PLAYER_VARIABLES);

		// Name color and its toggle are restored whether or not any swap flag for the name was
		// set.
		vars.color = record.originalColor;
		vars.showCustomNameColor = record.originalShowCustomNameColor;
		// Either this call's toggle or the record's sticky flag is enough to restore the original
		// class.
		if (swapClass || record.swapClass) {
			vars.classDungeon = record.originalClassDungeon;
			vars.classColor = record.originalClassColor;
		}
		// Marked dirty unconditionally because the color fields above always change.
		vars.markSyncDirty();

		// Apply incoming stats
		if (swapHearts || record.swapHearts) {
			// Max health returns to the original, but current health comes from the incoming soul,
			// capped: incoming 30 with original max 20.0 gives 20.
			player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(record.originalMaxHealth);
			player.setHealth(Math.min(incomingSoul.health, (float) record.originalMaxHealth));
			player.setAbsorptionAmount(incomingSoul.absorption);
		}
		// Effects are replaced by the incoming soul's effects, not by the originals stored in the
		// record.
		if (swapEffects || record.swapEffects) {
			player.removeAllEffects();
			for (MobEffectInstance inst : incomingSoul.effects)
				player.addEffect(new MobEffectInstance(inst));
		}
		// Only this call's toggle counts here; the record's swapInventory flag is not checked.
		if (swapInventory) {
			applySoulInventory(player, incomingSoul);
		}

		// Clears the overrides on the record object as well, although the record is removed from
		// the map right after.
		record.swappedName = null;
		record.swappedColor = null;
		record.swappedSkinUUID = null;
		record.swappedSkinName = null;
		// Removing the record ends the swap; a later swap on this player will capture a fresh
		// original snapshot.
		ACTIVE_SWAPS.remove(player.getUUID());

		player.refreshDisplayName();
		player.refreshTabListName();
		// Rebuilds the custom name from the original name and color; an unparsable color leaves it
		// without color.
		var parsed = TextColor.parseColor(record.originalColor).result().orElse(null);
		net.minecraft.network.chat.Style st = parsed != null ? Style.EMPTY.withColor(parsed) : Style.EMPTY;
		player.setCustomName(Component.literal(record.originalName).setStyle(st));

		ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastAll(
				new ClientboundPlayerInfoUpdatePacket(
						ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));

		// Empty strings and a null skin UUID with isReset true make clients drop every override
		// for this player.
		PacketDistributor.sendToAllPlayers(new AccountSwapSyncMessage(player.getUUID(), "", "", null, "", true));
	}

	/**
	 * Writes the soul's items into the player's inventory; only soul.items.size() slots, capped at
	 * the container size, are touched, so slots past the list keep their current items.
	 */
	private static void applySoulInventory(ServerPlayer player, SoulIdentity soul) {
		Inventory inv = player.getInventory();
		// Taking the smaller size keeps both indexes in range if the list and the inventory differ
		// in length.
		int size = Math.min(soul.items.size(), inv.getContainerSize());
		for (int i = 0; i < size; i++) {
			inv.setItem(i, soul.items.get(i).copy());
		}
		// Only hotbar indexes 0 to 8 are applied; any other value leaves the selection as it is.
		if (soul.selectedSlot >= 0 && soul.selectedSlot < 9)
			inv.setSelectedSlot(soul.selectedSlot);
		inv.setChanged();
		// Broadcasting both the open menu and the inventory menu pushes the new slots to the
		// client.
		player.containerMenu.broadcastChanges();
		player.inventoryMenu.broadcastChanges();
	}

	/**
	 * Swaps a player with a dummy identity built from a name: the name and skin come from that
	 * name, while class, hearts, effects and inventory get fixed values rather than anyone's real
	 * state.
	 */
	public static void swapWithDummy(LevelAccessor world, ServerPlayer player, String dummyName,
									 boolean swapClass, boolean swapEffects, boolean swapHearts,
									 boolean swapInventory, boolean swapName, boolean swapSkin) {
		if (world.isClientSide()) return;
		// Null, empty or whitespace-only names do nothing; the trimmed name is used from here on.
		if (player == null || dummyName == null || dummyName.trim().isEmpty()) return;

		String name = dummyName.trim();
		UUID dummyUUID;
		// "alex" and "steve" use fixed UUIDs for the default skins.
		// All other names use the offline-mode UUID derived from the name.
		if ("alex".equalsIgnoreCase(name)) {
			dummyUUID = UUID.fromString("c06f8906-4c8a-4911-9c29-ea1dbd1aab82");
		} else if ("steve".equalsIgnoreCase(name)) {
			dummyUUID = UUID.fromString("853c80ef-3c37-49fd-aa49-938b674adae6");
		} else {
			dummyUUID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		MinigamesModVariables.PlayerVariables vars = player.getData(MinigamesModVariables.PLAYER_VARIABLES);
		SwapRecord record = ACTIVE_SWAPS.get(player.getUUID());
		// A new record snapshots the player's current state as the original, just as in
		// swapAccounts; an existing one keeps its earlier snapshot.
		if (record == null) {
			record = new SwapRecord(
					player.getUUID(), player.getGameProfile().name(), player.getUUID(), player.getGameProfile().name(),
					vars.classDungeon, vars.classColor, resolvePlayerColor(player), vars.showCustomNameColor,
					player.getAttribute(Attributes.MAX_HEALTH).getBaseValue(),
					player.getHealth(), player.getAbsorptionAmount(),
					copyInventory(player.getInventory()), player.getInventory().getSelectedSlot(),
					copyEffects(player.getActiveEffects())
			);
		}

		// The dummy UUID becomes the partner, which resetPlayerAndPartner will not find among
		// online players in the usual case, so only this player is reset.
		record.partnerUUID = dummyUUID;

		// Save toggles
		record.swapClass |= swapClass;
		// Same sticky ORs as in applySoul, so resets later undo every part that was ever swapped.
		record.swapEffects |= swapEffects;
		record.swapHearts |= swapHearts;
		record.swapInventory |= swapInventory;
		record.swapName |= swapName;
		record.swapSkin |= swapSkin;

		// 1. CLASS (Toggle between defaults)
		if (swapClass) {
			// Toggles between two classes by case-insensitive name: "Mage" becomes warrior, and
			// any other value, including null or empty, becomes mage.
			String currentClass = (vars.classDungeon == null) ? "" : vars.classDungeon.toLowerCase();
			if ("mage".equals(currentClass)) {
				vars.classDungeon = "warrior";
				vars.classColor = "0xFFFF001F";
			} else {
				vars.classDungeon = "mage";
				vars.classColor = "0xFFFF7BFE";
			}
			vars.markSyncDirty();
		}

		// 2. HEARTS (Increase health and add absorption for testing)
		if (swapHearts) {
			double testMaxHp = 30.0; // 15 full hearts
			// Saved so onPlayerRespawn can set the 30.0 max health again.
			record.partnerMaxHealth = testMaxHp;
			player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(testMaxHp);
			player.setHealth((float) testMaxHp); // Full heal
			player.setAbsorptionAmount(4.0f); // 2 extra hearts
		}

		// 3. EFFECTS (Give a Speed buff for testing)
		if (swapEffects) {
			player.removeAllEffects(); // Clear current to avoid stacking confusion
			player.addEffect(new MobEffectInstance(MobEffects.SPEED, 2400, 1)); // 2 min of Speed II
			player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 2400, 0)); // Glowing outline
		}

		// 4. INVENTORY (Give test items)
		if (swapInventory) {
			// Clears every slot first, so only the fixed items listed below remain.
			player.getInventory().clearContent();
			player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
			player.getInventory().setItem(1, new ItemStack(Items.BOW));
			player.getInventory().setItem(2, new ItemStack(Items.GOLDEN_APPLE, 16));
			player.getInventory().setItem(8, new ItemStack(Items.ARROW, 64));
			player.getInventory().setItem(38, new ItemStack(Items.DIAMOND_CHESTPLATE));
			player.getInventory().setSelectedSlot(0);
			player.getInventory().setChanged();
			player.containerMenu.broadcastChanges();
			player.inventoryMenu.broadcastChanges();
		}

		// 5. NAME & COLOR
		if (swapName) {
			// The dummy name is shown with a fixed orange color, and the player's own name color
			// is switched to the same value.
			record.swappedName  = name;
			record.swappedColor = "#FFAA00";
			vars.color          = "#FFAA00";
			vars.showCustomNameColor = true;
			vars.markSyncDirty();
		} else if (!record.swapName) {
			// Reached only when no swap on this record ever had swapName set.
			record.swappedName  = null;
			record.swappedColor = null;
		}

		// 6. SKIN
		if (swapSkin) {
			// The dummy's UUID and name are sent as the skin owner for clients to render.
			record.swappedSkinUUID = dummyUUID;
			record.swappedSkinName = name;
		} else {
			record.swappedSkinUUID = null;
			record.swappedSkinName = null;
		}

		// Stores the record, new or updated, so lookups and resets see it.
		ACTIVE_SWAPS.put(player.getUUID(), record);

		// Unlike applySoul, no custom name is set here; only the display and tab names are
		// refreshed and broadcast.
		if (swapName) {
			player.refreshDisplayName();
			player.refreshTabListName();
			ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastAll(
					new ClientboundPlayerInfoUpdatePacket(
							ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
		}

		// Always sent, so clients get the current overrides even when only stats changed.
		PacketDistributor.sendToAllPlayers(new AccountSwapSyncMessage(
				player.getUUID(), record.swappedName, record.swappedColor,
				record.swappedSkinUUID, record.swappedSkinName, false));
	}

	// ─────────────────────────────────────────────────────────────────────────
	// RESET / RESTORE
	// ─────────────────────────────────────────────────────────────────────────

	/**
	 * Resets identity for a single player and their partner, or ALL players if entity is null.
	 */
	public static void resetIdentity(LevelAccessor world, Entity entity, boolean resetInventory) {
		// Client-side calls do nothing.
		if (world.isClientSide()) return;
		// A player resets themselves and their partner, a null entity resets everyone, and any
		// other entity is ignored.
		if (entity instanceof ServerPlayer player) {
			resetPlayerAndPartner(player, resetInventory);
		} else if (entity == null) {
			resetAll(resetInventory);
		}
	}

	private static void resetPlayerAndPartner(ServerPlayer player, boolean resetInventory) {
		// A player with no record is not swapped, so there is nothing to undo.
		SwapRecord record = ACTIVE_SWAPS.get(player.getUUID());
		if (record == null) return;

		// The partner is found by the UUID the record points to; a dummy UUID or an offline
		// partner gives null.
		ServerPlayer partner = ServerLifecycleHooks
				.getCurrentServer().getPlayerList().getPlayer(record.partnerUUID);

		// Restores this player from their own snapshot and removes their record.
		resetSinglePlayer(player, record, resetInventory);

		// The partner is reset from its own record, even if that record now points to a third
		// player.
		if (partner != null) {
			SwapRecord partnerRecord = ACTIVE_SWAPS.get(partner.getUUID());
			if (partnerRecord != null)
				resetSinglePlayer(partner, partnerRecord, resetInventory);
		}
	}

	/**
	 * Iterates a snapshot of all active swaps and calls resetSinglePlayer for
	 * each online player.
	 */
	private static void resetAll(boolean resetInventory) {
		// Copies the values first so removals made by resetSinglePlayer inside the loop don't
		// change the set being walked.
		List<SwapRecord> snapshot = new ArrayList<>(ACTIVE_SWAPS.values());
		for (SwapRecord record : snapshot) {
			// Only online players can have their state written back; offline ones are handled in
			// the else branch.
			ServerPlayer player = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(record.originalUUID);
			if (player != null) {
				resetSinglePlayer(player, record, resetInventory);
			} else {
				// Offline player: remove the swap from the map and tell clients
				// to clear it so they don't keep a stale skin/name override.
				ACTIVE_SWAPS.remove(record.originalUUID);
				PacketDistributor.sendToAllPlayers(new AccountSwapSyncMessage(
						record.originalUUID, "", "", null, "", true));
			}
		}
	}

	/**
	 * Undoes each part whose sticky flag is set, using the snapshot taken when the record was
	 * created, then removes the record and tells clients to clear overrides.
	 */
	private static void resetSinglePlayer(ServerPlayer player, SwapRecord record, boolean resetInventory) {
		MinigamesModVariables.PlayerVariables vars =
				player.getData(MinigamesModVariables.PLAYER_VARIABLES);

		// Name and color come back only if some swap changed them; the custom name is rebuilt from
		// the original name and color.
		if (record.swapName) {
			vars.color = record.originalColor;
			vars.showCustomNameColor = record.originalShowCustomNameColor;
			vars.markSyncDirty();

			record.swappedName  = null;
			record.swappedColor = null;
			player.refreshDisplayName();
			player.refreshTabListName();
			var parsed = TextColor.parseColor(record.originalColor).result().orElse(null);
			net.minecraft.network.chat.Style st = parsed != null ? Style.EMPTY.withColor(parsed) : Style.EMPTY;
			player.setCustomName(Component.literal(record.originalName).setStyle(st));

			ServerLifecycleHooks.getCurrentServer().getPlayerList().broadcastAll(
					new ClientboundPlayerInfoUpdatePacket(
							ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
		}

		if (record.swapClass) {
			vars.classDungeon = record.originalClassDungeon;
			vars.classColor   = record.originalClassColor;
			vars.markSyncDirty();
		}

		if (record.swapHearts) {
			player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(record.originalMaxHealth);
			// Health returns to the value saved at capture time, capped at the original max: 14
			// with max 20.0 gives 14.
			player.setHealth(Math.min(record.originalHealth, (float) record.originalMaxHealth));
			player.setAbsorptionAmount(record.originalAbsorption);
		}

		// The original effects are re-added as copies, so the record's list is never handed to the
		// player.
		if (record.swapEffects) {
			player.removeAllEffects();
			for (MobEffectInstance originalEffect : record.originalEffects)
				player.addEffect(new MobEffectInstance(originalEffect));
		}

		// Inventory is restored only when the caller asks for it and some swap actually changed
		// it.
		if (resetInventory && record.swapInventory) {
			restoreInventory(player, record);
		}

		// Removed after all restores so nothing above finds the record missing.
		ACTIVE_SWAPS.remove(player.getUUID());

		// Sent even if no flag was set, so every client clears any stale override for this player.
		PacketDistributor.sendToAllPlayers(new AccountSwapSyncMessage(
				player.getUUID(),
				"", "", // name/color cleared
				null, "", // skin reverted to player's own
				true));
	}

	/**
	 * Swaps two players' inventories slot-by-slot using setItem(), along with
	 * their selected hotbar slots.
	 */
	private static void swapInventories(ServerPlayer player1, ServerPlayer player2) {
		// Exchanges the contents of two inventories slot by slot, up to the smaller container
		// size, then swaps the selected hotbar slots.
		Inventory inv1 = player1.getInventory();
		Inventory inv2 = player2.getInventory();

		int size = Math.min(inv1.getContainerSize(), inv2.getContainerSize());
		for (int i = 0; i < size; i++) {
			// The temporary copy is taken before inv1 is overwritten; without it player2 would get
			// player2's own item back.
			ItemStack temp = inv1.getItem(i).copy();
			inv1.setItem(i, inv2.getItem(i).copy());
			inv2.setItem(i, temp);
		}

		// Selected slots are exchanged the same way, through a temporary.
		int tempSel = inv1.getSelectedSlot();
		inv1.setSelectedSlot(inv2.getSelectedSlot());
		inv2.setSelectedSlot(tempSel);

		inv1.setChanged();
		inv2.setChanged();
		player1.containerMenu.broadcastChanges();
		player2.containerMenu.broadcastChanges();
		player1.inventoryMenu.broadcastChanges();
		player2.inventoryMenu.broadcastChanges();
	}

	/**
	 * Writes the saved original items back slot-by-slot, restores the selected
	 * hotbar slot and broadcasts the changes.
	 */
	private static void restoreInventory(ServerPlayer player, SwapRecord record) {
		// Only list.size() slots, capped at the container size, are written, so any extra slots
		// keep their current items.
		Inventory inv = player.getInventory();
		int size = Math.min(record.originalItems.size(), inv.getContainerSize());
		for (int i = 0; i < size; i++) {
			inv.setItem(i, record.originalItems.get(i).copy());
		}
		// Only hotbar indexes 0 to 8 are restored.
		if (record.originalSelectedSlot >= 0 && record.originalSelectedSlot < 9)
			inv.setSelectedSlot(record.originalSelectedSlot);

		inv.setChanged();
		player.containerMenu.broadcastChanges();
		player.inventoryMenu.broadcastChanges();
	}

	// ─────────────────────────────────────────────────────────────────────────
	// COPY HELPERS
	// ─────────────────────────────────────────────────────────────────────────

	private static List<ItemStack> copyInventory(Inventory inv) {
		// Copies every slot, including empty ones, so list indexes match inventory slots when
		// written back.
		List<ItemStack> copy = new ArrayList<>(inv.getContainerSize());
		for (int i = 0; i < inv.getContainerSize(); i++)
			copy.add(inv.getItem(i).copy());
		return copy;
	}

	private static List<MobEffectInstance> copyEffects(Collection<MobEffectInstance> effects) {
		// Each effect is copied through the MobEffectInstance copy constructor, so later ticking
		// of the live effects doesn't change the saved list.
		List<MobEffectInstance> list = new ArrayList<>(effects.size());
		for (MobEffectInstance inst : effects)
			list.add(new MobEffectInstance(inst));
		return list;
	}

	// ─────────────────────────────────────────────────────────────────────────
	// EVENT HANDLERS
	// ─────────────────────────────────────────────────────────────────────────

	/** Re-syncs all active swaps to a newly connecting player. */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// Only server-side players get the resend.
		if (event.getEntity() instanceof ServerPlayer player) {
			// Sends every active record to the new player alone, with isReset false, including
			// records whose overrides are null.
			for (SwapRecord record : ACTIVE_SWAPS.values()) {
				PacketDistributor.sendToPlayer(player, new AccountSwapSyncMessage(
						record.originalUUID, record.swappedName, record.swappedColor,
						record.swappedSkinUUID, record.swappedSkinName, false));
			}
			// If this player is themselves currently swapped,
			// force a display name refresh so their own Tab list shows correctly.
			SwapRecord ownRecord = ACTIVE_SWAPS.get(player.getUUID());
			// The refresh only happens when the joining player still has a record from before.
			if (ownRecord != null) {
				player.refreshDisplayName();
				player.refreshTabListName();
			}
		}
	}

	/**
	 * On respawn, re-applies the swapped max health and re-broadcasts the
	 * swapped name/skin/color.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		// Only server-side players with a record are handled; everyone else respawns unchanged.
		if (event.getEntity() instanceof ServerPlayer player) {
			SwapRecord record = ACTIVE_SWAPS.get(player.getUUID());
			if (record != null) {
				// Sets the base max health again from the swap, since partnerMaxHealth holds the
				// value taken in the last hearts swap.
				if (record.swapHearts)
					player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(record.partnerMaxHealth);

				player.refreshDisplayName();
				player.refreshTabListName();

				// Unlike login, this goes to all players, covering only the respawned player's
				// record.
				PacketDistributor.sendToAllPlayers(new AccountSwapSyncMessage(
						record.originalUUID, record.swappedName, record.swappedColor,
						record.swappedSkinUUID, record.swappedSkinName, false));
			}
		}
	}

	/**
	 * When a player changes dimension, re-sends all active swaps to that player.
	 */
	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// Sends every active record to this player alone, as on login, without refreshing names.
		if (event.getEntity() instanceof ServerPlayer player) {
			for (SwapRecord record : ACTIVE_SWAPS.values()) {
				PacketDistributor.sendToPlayer(player, new AccountSwapSyncMessage(
						record.originalUUID, record.swappedName, record.swappedColor,
						record.swappedSkinUUID, record.swappedSkinName, false));
			}
		}
	}
}
