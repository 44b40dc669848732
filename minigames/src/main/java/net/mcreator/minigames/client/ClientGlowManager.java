/*
 * Tracks per-entity glow overrides on the client and, once per client tick, works out default glow
 * and light bounds. addGlow and removeGlow fill a map of entity id to colour plus a tick
 * countdown. isGlowing and getGlowColor check that map first, then the roguelike player-glow
 * setting, then the bat essence state, which limits enemy glow to the player's room. The post-tick
 * handler calls tick. tick first refreshes the cached bat essence flag and light bounds,
 * rebuilding world rendering when the bounds change, then counts down and expires map entries.
 */
package net.mcreator.minigames.client;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.client.gui.options.MinigamesSettingsConfig;
import net.mcreator.minigames.entity.CandleheadEntity;
import net.mcreator.minigames.entity.ChurchSharpenerEntity;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.entity.DemonEntity;
import net.mcreator.minigames.entity.GravediggerEntity;
import net.mcreator.minigames.entity.GravediggerMinibossEntity;
import net.mcreator.minigames.entity.LaserStatueEntity;
import net.mcreator.minigames.entity.PreacherEntity;
import net.mcreator.minigames.entity.SculklingEntity;
import net.mcreator.minigames.entity.ShieldAngelEntity;
import net.mcreator.minigames.entity.WorshipperEntity;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.CheckRelicProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientGlowManager {

	/**
	 * One glow override. A colour of -2 means glow is suppressed rather than recoloured, and
	 * remainingTicks is decremented once per tick until the entry is dropped.
	 */
	private static class GlowEntry {
		final int color;
		int remainingTicks;

		GlowEntry(int color, int remainingTicks) {
			this.color = color;
			this.remainingTicks = remainingTicks;
		}
	}

	/**
	 * Keyed by entity id. Because it is a ConcurrentHashMap, tick can remove entries through its
	 * iterator while other calls read or write the map.
	 */
	private static final Map<Integer, GlowEntry> GLOWING_ENTITIES = new ConcurrentHashMap<>();

	/**
	 * Written only by tickLighting and read by the getters, so they return the previous tick's
	 * result without recomputing it.
	 */
	private static volatile boolean cachedHasBatEssence = false;
	private static volatile int cachedMinLight = 0;
	private static volatile int cachedMaxLight = 15;
	/**
	 * -999 means no previous tick has been recorded, so the first real tick compares its bounds
	 * against the defaults 0 and 15 instead.
	 */
	private static int lastEffectiveMinLight = -999;
	private static int lastEffectiveMaxLight = -999;

	/**
	 * Replaces any existing entry, so calling it again restarts the countdown. A ticks value of
	 * zero or less clears the override instead of storing it. For example, addGlow(id, -2, 40)
	 * hides the entity's glow for 40 ticks even when bat essence would show it.
	 */
	public static void addGlow(int entityId, int color, int ticks) {
		if (ticks <= 0) {
			GLOWING_ENTITIES.remove(entityId);

			return;
		}

		GLOWING_ENTITIES.put(entityId, new GlowEntry(color, ticks));
	}

	public static void removeGlow(int entityId) {
		GLOWING_ENTITIES.remove(entityId);
	}

	public static boolean hasExplicitGlow(int entityId) {
		return GLOWING_ENTITIES.containsKey(entityId);
	}

	public static boolean isSuppressed(int entityId) {
		GlowEntry entry = GLOWING_ENTITIES.get(entityId);

		return entry != null && entry.color == -2;
	}

	/**
	 * Reads a world-level map variable. If there is no level, or the read throws, the result is
	 * false.
	 */
	public static boolean isForceDisableGlowingActive() {
		Minecraft mc = Minecraft.getInstance();

		if (mc != null && mc.level != null) {
			try {
				return MinigamesModVariables.MapVariables.get(mc.level).forceDisableGlowingPlayerSetting;
			} catch (Throwable ignored) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Uses the roguelike key if it is set, otherwise the general playerGlowing key, and finally
	 * true.
	 */
	public static boolean isRoguelikePlayerGlowingSettingEnabled() {
		return MinigamesSettingsConfig.getBoolean("roguelikePlayerGlowing", MinigamesSettingsConfig.getBoolean("playerGlowing", true));
	}

	public static boolean isRoguelikePlayerGlowingActive() {
		if (isForceDisableGlowingActive())
			return false;

		return isRoguelikePlayerGlowingSettingEnabled();
	}

	/**
	 * Tries the colour string in the player's variables first. A negative parse result, such as -2
	 * for "none", falls through to the colour of the display name. Any missing piece or exception
	 * gives white, 16777215 (0xFFFFFF).
	 */
	public static int getPlayerChosenColor(Player player) {
		if (player == null)
			return 16777215;

		try {
			MinigamesModVariables.PlayerVariables vars = player.getData(MinigamesModVariables.PLAYER_VARIABLES);

			if (vars != null && vars.color != null && !vars.color.isBlank()) {
				int parsed = parseColor(vars.color);

				if (parsed >= 0)
					return parsed;
			}
		} catch (Throwable ignored) {
		}

		try {
			if (player.getDisplayName() == null || player.getDisplayName().getStyle() == null)
				return 16777215;

			TextColor textColor = player.getDisplayName().getStyle().getColor();

			if (textColor == null)
				return 16777215;

			return textColor.getValue();
		} catch (Throwable ignored) {
			return 16777215;
		}
	}

	/**
	 * Checks sources in order of precedence. An explicit entry wins outright, even for invisible
	 * entities. Next, roguelike glow covers visible, non-spectator players still in the world.
	 * With bat essence, players and dropped items always glow, but enemies glow only when
	 * isInSameRoom says they are in the player's room.
	 */
	public static boolean isGlowing(Entity entity) {
		if (entity == null || !entity.level().isClientSide())
			return false;

		GlowEntry entry = GLOWING_ENTITIES.get(entity.getId());

		if (entry != null)
			return entry.color != -2;

		if (isRoguelikePlayerGlowingActive() && entity instanceof Player player && !player.isRemoved() && !player.isSpectator() && !player.isInvisible())
			return true;

		if (isBatEssenceActive()) {
			if (entity.isRemoved() || entity.isInvisible())
				return false;

			if (entity instanceof Player || entity instanceof ItemEntity)
				return true;

			if (entity instanceof Enemy || entity instanceof Monster)
				return isInSameRoom(entity);
		}

		return false;
	}

	/**
	 * Follows the same precedence as isGlowing, with -1 meaning no colour. Bat essence gives cyan
	 * for players, white for items and red for enemies in the player's room.
	 */
	public static int getGlowColor(Entity entity) {
		if (entity == null || !entity.level().isClientSide())
			return -1;

		GlowEntry entry = GLOWING_ENTITIES.get(entity.getId());

		if (entry != null)
			return entry.color == -2 ? -1 : entry.color;

		if (isRoguelikePlayerGlowingActive() && entity instanceof Player player)
			return getPlayerChosenColor(player);

		if (isBatEssenceActive()) {
			if (entity instanceof Player)
				return 0x55FFFF;

			if (entity instanceof ItemEntity)
				return 0xFFFFFF;

			if (entity instanceof Enemy || entity instanceof Monster) {
				if (isInSameRoom(entity))
					return 0xFF5555;
			}
		}

		return -1;
	}

	/**
	 * An entity with a positive room id matches only if the player's room id is positive and equal
	 * to it. With no entity room id, a player in room 0 matches only outside a dungeon run.
	 * Otherwise both are placed on a 29-block grid and compared by cell.
	 */
	public static boolean isInSameRoom(Entity entity) {
		if (entity == null)
			return false;

		Minecraft mc = Minecraft.getInstance();

		if (mc == null || mc.player == null || mc.level == null)
			return false;

		int playerRoomId = (int) MinigamesModVariables.MapVariables.get(mc.level).currentRoomID;
		int entityRoomId = getEntityRoomId(entity);

		if (entityRoomId > 0)
			return playerRoomId > 0 && entityRoomId == playerRoomId;

		if (playerRoomId == 0)
			return !MinigamesModVariables.MapVariables.get(mc.level).playingDungeons;

		// floor keeps negative coordinates in their own cell. A player at x=30 falls in cell 1,
		// while an entity at x=-1 gives floor(-1/29) = -1, a different cell; truncation would give
		// 0 instead.
		int playerGridX = (int) Math.floor(mc.player.getX() / 29.0);
		int playerGridZ = (int) Math.floor(mc.player.getZ() / 29.0);
		int entityGridX = (int) Math.floor(entity.getX() / 29.0);
		int entityGridZ = (int) Math.floor(entity.getZ() / 29.0);

		return playerGridX == entityGridX && playerGridZ == entityGridZ;
	}

	/**
	 * Each known mob type stores its room id in its own way, some as synced entity data and some
	 * behind a getter.
	 */
	public static int getEntityRoomId(Entity entity) {
		if (entity == null)
			return 0;

		if (entity instanceof CandleheadEntity candlehead)
			return candlehead.getEntityData().get(CandleheadEntity.DATA_ID);

		if (entity instanceof ChurchSharpenerEntity churchSharpener)
			return churchSharpener.getRoomID();

		if (entity instanceof CryptLurkerEntity cryptLurker)
			return cryptLurker.getRoomID();

		if (entity instanceof DemonEntity demon)
			return demon.getEntityData().get(DemonEntity.DATA_ID);

		if (entity instanceof GravediggerEntity gravedigger)
			return gravedigger.getRoomID();

		if (entity instanceof GravediggerMinibossEntity gravediggerMiniboss)
			return gravediggerMiniboss.getRoomID();

		if (entity instanceof LaserStatueEntity laserStatue)
			return laserStatue.getRoomID();

		if (entity instanceof PreacherEntity preacher)
			return preacher.getEntityData().get(PreacherEntity.DATA_ID);

		if (entity instanceof SculklingEntity sculkling)
			return sculkling.getEntityData().get(SculklingEntity.DATA_ID);

		if (entity instanceof ShieldAngelEntity shieldAngel)
			return shieldAngel.getEntityData().get(ShieldAngelEntity.DATA_ID);

		if (entity instanceof WorshipperEntity worshipper)
			return worshipper.getEntityData().get(WorshipperEntity.DATA_ID);

		// Other entities fall back to the persistent "DataID" tag. It is read as an int first,
		// then as a double truncated to int, so a value of 0 from both reads means no room.
		int id = entity.getPersistentData().getIntOr("DataID", 0);

		if (id != 0)
			return id;

		return (int) entity.getPersistentData().getDoubleOr("DataID", 0);
	}

	public static int getMinLight() {
		return cachedMinLight;
	}

	public static int getMaxLight() {
		return cachedMaxLight;
	}

	public static boolean isBatEssenceActive() {
		return cachedHasBatEssence;
	}

	/**
	 * For the local player this returns the value cached on the last tick. Any other player is
	 * checked immediately.
	 */
	public static boolean hasBatEssence(Player player) {
		if (player == null)
			return false;

		Minecraft mc = Minecraft.getInstance();

		if (mc != null && mc.player == player)
			return cachedHasBatEssence;

		return computeHasBatEssence(player);
	}

	/**
	 * The relic check runs first. After that, inventory slots 34 and 35 are checked directly.
	 * Exceptions from either step are swallowed and count as not holding the essence.
	 */
	private static boolean computeHasBatEssence(Player player) {
		if (player == null)
			return false;

		try {
			if (CheckRelicProcedure.execute(player, new ItemStack(MinigamesModItems.BAT_ESSENCE.get())))
				return true;
		} catch (Throwable ignored) {
		}

		try {
			Inventory inventory = player.getInventory();

			if (inventory == null)
				return false;

			ItemStack stackAt34 = inventory.getItem(34);

			if (!stackAt34.isEmpty() && stackAt34.is(MinigamesModItems.BAT_ESSENCE.get()))
				return true;

			ItemStack stackAt35 = inventory.getItem(35);

			if (!stackAt35.isEmpty() && stackAt35.is(MinigamesModItems.BAT_ESSENCE.get()))
				return true;

			return false;
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Resolution order is named colours, then disable words (returning -2), then six hex digits
	 * after an optional "#" or "0x", then a decimal integer, and finally white. For example,
	 * "#FF8800" becomes "ff8800", which is 0xFF8800. "#123" fails the hex pattern and is read as
	 * decimal 123, and "abc" gives 0xFFFFFF.
	 */
	public static int parseColor(String color) {
		if (color == null || color.isBlank())
			return 0xFFFFFF;

		String s = color.trim().toLowerCase(Locale.ROOT);

		switch (s) {
		case "red":
			return 0xFF5555;
		case "dark_red":
			return 0xAA0000;
		case "green":
			return 0x55FF55;
		case "dark_green":
			return 0x00AA00;
		case "blue":
			return 0x5555FF;
		case "dark_blue":
			return 0x0000AA;
		case "yellow":
			return 0xFFFF55;
		case "gold":
		case "orange":
			return 0xFFAA00;
		case "aqua":
		case "cyan":
			return 0x55FFFF;
		case "dark_aqua":
			return 0x00AAAA;
		case "purple":
		case "dark_purple":
			return 0xAA00AA;
		case "pink":
		case "light_purple":
			return 0xFF55FF;
		case "white":
			return 0xFFFFFF;
		case "black":
			return 0x000000;
		case "gray":
		case "grey":
			return 0xAAAAAA;
		case "dark_gray":
		case "dark_grey":
			return 0x555555;

		case "none":
		case "off":
		case "hide":
		case "hidden":
		case "clear":
		case "disable":
		case "disabled":
			return -2;
		}

		if (s.startsWith("#"))
			s = s.substring(1);
		else if (s.startsWith("0x"))
			s = s.substring(2);

		if (s.matches("^[0-9a-f]{6}$")) {
			try {
				return Integer.parseInt(s, 16);
			} catch (NumberFormatException ignored) {
			}
		}

		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException ignored) {
			return 0xFFFFFF;
		}
	}

	/**
	 * Lighting is refreshed before the level check, so its cached values also reset when there is
	 * no level. Clearing the map when there is no level keeps overrides from outliving it.
	 */
	public static void tick() {
		tickLighting();

		Minecraft mc = Minecraft.getInstance();

		if (mc.level == null) {
			GLOWING_ENTITIES.clear();
			return;
		}

		if (GLOWING_ENTITIES.isEmpty())
			return;

		Iterator<Map.Entry<Integer, GlowEntry>> it = GLOWING_ENTITIES.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<Integer, GlowEntry> entry = it.next();
			GlowEntry data = entry.getValue();
			// With addGlow(id, c, 20), the entry is removed on the twentieth tick after it was
			// added.
			data.remainingTicks--;

			if (data.remainingTicks <= 0)
				it.remove();
		}
	}

	/**
	 * With no level or no player, every cached value resets to its default and the sentinel is
	 * restored.
	 */
	public static void tickLighting() {
		Minecraft mc = Minecraft.getInstance();

		if (mc == null || mc.level == null || mc.player == null) {
			cachedHasBatEssence = false;
			cachedMinLight = 0;
			cachedMaxLight = 15;
			lastEffectiveMinLight = -999;
			lastEffectiveMaxLight = -999;

			return;
		}

		cachedHasBatEssence = computeHasBatEssence(mc.player);

		int min;
		int max;

		// Bat essence forces both light bounds to 0, overriding the player's stored bounds.
		if (cachedHasBatEssence) {
			min = 0;
			max = 0;
		} else {
			try {
				MinigamesModVariables.PlayerVariables variables = mc.player.getData(MinigamesModVariables.PLAYER_VARIABLES);
				min = Mth.clamp((int) variables.minimumLightLevel, 0, 15);
				max = Mth.clamp((int) variables.maximumLightLevel, 0, 15);

				// A minimum above the maximum collapses to the maximum. For example, 12 and 8
				// become 8 and 8.
				if (min > max)
					min = max;
			} catch (Throwable t) {
				min = 0;
				max = 15;
			}
		}

		cachedMinLight = min;
		cachedMaxLight = max;

		// World rendering is rebuilt only when the bounds differ from the previous tick, or on the
		// first tick when they differ from the defaults 0 and 15. This avoids a full rebuild every
		// tick.
		if (mc.levelRenderer != null) {
			if (lastEffectiveMinLight != -999) {
				if (min != lastEffectiveMinLight || max != lastEffectiveMaxLight)
					mc.levelRenderer.allChanged();
			} else if (min != 0 || max != 15) {
				mc.levelRenderer.allChanged();
			}
		}

		lastEffectiveMinLight = min;
		lastEffectiveMaxLight = max;
	}

	/**
	 * Runs tick after every client tick on the client side only.
	 */
	@EventBusSubscriber(modid = "minigames", value = Dist.CLIENT)
	public static class ClientTickEvents {

		@SubscribeEvent
		public static void onClientTick(ClientTickEvent.Post event) {
			tick();
		}
	}
}
