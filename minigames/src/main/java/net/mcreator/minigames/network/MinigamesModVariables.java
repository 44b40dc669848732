/*
 * Holds the mod's game-wide state and per-player state and keeps clients in step with the server.
 * Map variables live only in memory, one instance per running server, while player variables are a
 * serializable data attachment saved with the player. Server code changes a field and calls
 * markSyncDirty; the next player or level post-tick sends the whole object to clients and clears
 * the flag. Login, start of tracking, respawn, dimension change and cloning also trigger sends,
 * and clients take in each full snapshot through the two payloads registered at common setup.
 */
package net.mcreator.minigames.network;

import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;

import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.Identifier;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;

import net.mcreator.minigames.MinigamesMod;

import java.util.function.Supplier;
import java.util.WeakHashMap;
import java.util.Map;

@EventBusSubscriber
public class MinigamesModVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, MinigamesMod.MODID);
	/**
	 * Being serializable, the attachment is saved and loaded through serialize and deserialize; a
	 * player with no stored data gets a fresh default instance on first getData.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers both sync payloads with their codecs and client-side handlers.
		MinigamesMod.addNetworkMessage(SavedDataSyncMessage.TYPE, SavedDataSyncMessage.STREAM_CODEC, SavedDataSyncMessage::handleData);
		MinigamesMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// A joining client gets the current map snapshot and its own variables at once instead of
		// waiting for a dirty flag.
		if (event.getEntity() instanceof ServerPlayer player) {
			PacketDistributor.sendToPlayer(player, new SavedDataSyncMessage(MapVariables.get(player.level())));
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getId(), player.getData(PLAYER_VARIABLES)));
		}
	}

	@SubscribeEvent
	public static void onStartTracking(PlayerEvent.StartTracking event) {
		// The tracker receives the tracked player's variables so its client copy is filled in; the
		// entity id tells the client which player to update.
		if (event.getTarget() instanceof Player target && event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(target.getId(), target.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
		// Respawn and dimension change only set the flag; the send itself happens on the player's
		// next post-tick.
		if (event.getEntity() instanceof ServerPlayer player)
			player.getData(PLAYER_VARIABLES).markSyncDirty();
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			player.getData(PLAYER_VARIABLES).markSyncDirty();
	}

	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		// The old variables are copied into a new instance rather than shared, then marked dirty
		// so the new player entity's data reaches clients. There is no check for death, so every
		// field carries over on any clone.
		PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
		PlayerVariables clone = new PlayerVariables();
		clone.copyFrom(original);
		event.getEntity().setData(PLAYER_VARIABLES, clone);
		clone.markSyncDirty();
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Server only, and at most one send per player per tick, to the player and everyone
		// tracking them, after which the flag is cleared.
		if (event.getEntity() instanceof ServerPlayer player && player.getData(PLAYER_VARIABLES)._syncDirty) {
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PlayerVariablesSyncMessage(player.getId(), player.getData(PLAYER_VARIABLES)));
			player.getData(PLAYER_VARIABLES)._syncDirty = false;
		}
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		// This runs for every server level each tick, but all levels of one server share one
		// MapVariables, so the first level to tick after a change sends it to all players and
		// clears the flag.
		if (event.getLevel() instanceof ServerLevel level) {
			MapVariables mapVariables = MapVariables.get(level);
			if (mapVariables._syncDirty) {
				PacketDistributor.sendToAllPlayers(new SavedDataSyncMessage(mapVariables));
				mapVariables._syncDirty = false;
			}
		}
	}

	/**
	 * Game-wide state for one server; every field is sent in full on each sync.
	 */
	public static class MapVariables {
		/**
		 * One instance per running server; the weak keys let a stopped server's entry be
		 * collected, and access goes through the synchronized block in get.
		 */
		private static final Map<MinecraftServer, MapVariables> SERVER_SIDE = new WeakHashMap<>();
		/**
		 * The client copy is replaced wholesale by each SavedDataSyncMessage, so a reference held
		 * to an older instance stops updating.
		 */
		static MapVariables clientSide = new MapVariables();
		/**
		 * Set by markSyncDirty and cleared after the send in onLevelTick.
		 */
		boolean _syncDirty = false;
		public double achievement = 0;
		public boolean achievementHunterMode = false;
		public double achivementTypeTimer = 0;
		public double aliveEnemies = 0;
		public String currentMapSpleef = "";
		public double currentRoomID = 0;
		public String currentRoomType = "";
		public double debuffLength = 0;
		public boolean forceDisableGlowingPlayerSetting = false;
		public double gameSeconds = 0;
		public boolean headStart = false;
		public double p1state = 0;
		public double p2state = 0;
		public double p3state = 0;
		public double p4state = 0;
		public double p5state = 0;
		public double p6state = 0;
		public boolean playingDungeons = false;
		public String sky = "";
		public double startingEnemies = 0;
		public double winAnimationState = 0;

		public void markSyncDirty() {
			this._syncDirty = true;
		}

		/**
		 * Field order must match read exactly; a new field has to go into both methods at the same
		 * position, or every later field is misread.
		 */
		void write(RegistryFriendlyByteBuf buffer) {
			buffer.writeDouble(achievement);
			buffer.writeBoolean(achievementHunterMode);
			buffer.writeDouble(achivementTypeTimer);
			buffer.writeDouble(aliveEnemies);
			buffer.writeUtf(currentMapSpleef);
			buffer.writeDouble(currentRoomID);
			buffer.writeUtf(currentRoomType);
			buffer.writeDouble(debuffLength);
			buffer.writeBoolean(forceDisableGlowingPlayerSetting);
			buffer.writeDouble(gameSeconds);
			buffer.writeBoolean(headStart);
			buffer.writeDouble(p1state);
			buffer.writeDouble(p2state);
			buffer.writeDouble(p3state);
			buffer.writeDouble(p4state);
			buffer.writeDouble(p5state);
			buffer.writeDouble(p6state);
			buffer.writeBoolean(playingDungeons);
			buffer.writeUtf(sky);
			buffer.writeDouble(startingEnemies);
			buffer.writeDouble(winAnimationState);
		}

		void read(RegistryFriendlyByteBuf buffer) {
			achievement = buffer.readDouble();
			achievementHunterMode = buffer.readBoolean();
			achivementTypeTimer = buffer.readDouble();
			aliveEnemies = buffer.readDouble();
			currentMapSpleef = buffer.readUtf();
			currentRoomID = buffer.readDouble();
			currentRoomType = buffer.readUtf();
			debuffLength = buffer.readDouble();
			forceDisableGlowingPlayerSetting = buffer.readBoolean();
			gameSeconds = buffer.readDouble();
			headStart = buffer.readBoolean();
			p1state = buffer.readDouble();
			p2state = buffer.readDouble();
			p3state = buffer.readDouble();
			p4state = buffer.readDouble();
			p5state = buffer.readDouble();
			p6state = buffer.readDouble();
			playingDungeons = buffer.readBoolean();
			sky = buffer.readUtf();
			startingEnemies = buffer.readDouble();
			winAnimationState = buffer.readDouble();
		}

		/**
		 * A server level maps to its server's shared instance, created on first use with all
		 * defaults (zero, false, empty string); any other accessor, such as a client level, gets
		 * the client copy.
		 */
		public static MapVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel serverLevel) {
				synchronized (SERVER_SIDE) {
					return SERVER_SIDE.computeIfAbsent(serverLevel.getServer(), server -> new MapVariables());
				}
			} else {
				return clientSide;
			}
		}
	}

	public record SavedDataSyncMessage(MapVariables data) implements CustomPacketPayload {
		public static final Type<SavedDataSyncMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath(MinigamesMod.MODID, "saved_data_sync"));
		/**
		 * Encodes by writing the MapVariables fields and decodes into a fresh instance.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, SavedDataSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SavedDataSyncMessage message) -> message.data.write(buffer), (RegistryFriendlyByteBuf buffer) -> {
			MapVariables data = new MapVariables();
			data.read(buffer);
			return new SavedDataSyncMessage(data);
		});

		@Override
		public Type<SavedDataSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final SavedDataSyncMessage message, final IPayloadContext context) {
			// Anything not sent server-to-client is ignored; the swap runs on the main client
			// thread through enqueueWork.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				context.enqueueWork(() -> MapVariables.clientSide = message.data);
			}
		}
	}

	/**
	 * Per-player state that reaches disk through serialize and deserialize, reaches clients
	 * through write and read, and survives cloning through copyFrom; a new field must be added to
	 * all five methods in matching form.
	 */
	public static class PlayerVariables implements ValueIOSerializable {
		/**
		 * Neither saved nor copied; set by markSyncDirty and cleared in onPlayerTick.
		 */
		boolean _syncDirty = false;
		public String color = "";
		public String classDungeon = "";
		public String classColor = "";
		public boolean showCustomNameColor = false;
		public double dashCooldown = 0;
		public double dashLength = 0;
		public boolean randomHunterCheckboxClicked = false;
		public double minimumLightLevel = 0;
		/**
		 * Light levels default to the full range of 0 to 15.
		 */
		public double maximumLightLevel = 15;
		public String gravityDirection = "down";

		@Override
		public void serialize(ValueOutput output) {
			output.putString("color", color);
			output.putString("classDungeon", classDungeon);
			output.putString("classColor", classColor);
			output.putBoolean("showCustomNameColor", showCustomNameColor);
			output.putDouble("dashCooldown", dashCooldown);
			output.putDouble("dashLength", dashLength);
			output.putBoolean("randomHunterCheckboxClicked", randomHunterCheckboxClicked);
			output.putDouble("minimumLightLevel", minimumLightLevel);
			output.putDouble("maximumLightLevel", maximumLightLevel);
			output.putString("gravityDirection", gravityDirection);
		}

		@Override
		public void deserialize(ValueInput input) {
			// A missing key falls back to the same default as the field initialiser, for example
			// 15 for maximumLightLevel and "down" for gravityDirection.
			color = input.getStringOr("color", "");
			classDungeon = input.getStringOr("classDungeon", "");
			classColor = input.getStringOr("classColor", "");
			showCustomNameColor = input.getBooleanOr("showCustomNameColor", false);
			dashCooldown = input.getDoubleOr("dashCooldown", 0);
			dashLength = input.getDoubleOr("dashLength", 0);
			randomHunterCheckboxClicked = input.getBooleanOr("randomHunterCheckboxClicked", false);
			minimumLightLevel = input.getDoubleOr("minimumLightLevel", 0);
			maximumLightLevel = input.getDoubleOr("maximumLightLevel", 15);
			gravityDirection = input.getStringOr("gravityDirection", "down");
		}

		/**
		 * Copies every field except _syncDirty; each caller decides whether to mark the result
		 * dirty.
		 */
		void copyFrom(PlayerVariables other) {
			color = other.color;
			classDungeon = other.classDungeon;
			classColor = other.classColor;
			showCustomNameColor = other.showCustomNameColor;
			dashCooldown = other.dashCooldown;
			dashLength = other.dashLength;
			randomHunterCheckboxClicked = other.randomHunterCheckboxClicked;
			minimumLightLevel = other.minimumLightLevel;
			maximumLightLevel = other.maximumLightLevel;
			gravityDirection = other.gravityDirection;
		}

		/**
		 * Order must match read; the payload codec writes the entity id before these fields.
		 */
		void write(RegistryFriendlyByteBuf buffer) {
			buffer.writeUtf(color);
			buffer.writeUtf(classDungeon);
			buffer.writeUtf(classColor);
			buffer.writeBoolean(showCustomNameColor);
			buffer.writeDouble(dashCooldown);
			buffer.writeDouble(dashLength);
			buffer.writeBoolean(randomHunterCheckboxClicked);
			buffer.writeDouble(minimumLightLevel);
			buffer.writeDouble(maximumLightLevel);
			buffer.writeUtf(gravityDirection);
		}

		void read(RegistryFriendlyByteBuf buffer) {
			color = buffer.readUtf();
			classDungeon = buffer.readUtf();
			classColor = buffer.readUtf();
			showCustomNameColor = buffer.readBoolean();
			dashCooldown = buffer.readDouble();
			dashLength = buffer.readDouble();
			randomHunterCheckboxClicked = buffer.readBoolean();
			minimumLightLevel = buffer.readDouble();
			maximumLightLevel = buffer.readDouble();
			gravityDirection = buffer.readUtf();
		}

		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public record PlayerVariablesSyncMessage(int entityId, PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath(MinigamesMod.MODID, "player_variables_sync"));
		/**
		 * Writes the entity id as a VarInt first and then the variables, and reads them back in
		 * that order.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> {
			buffer.writeVarInt(message.entityId);
			message.data.write(buffer);
		}, (RegistryFriendlyByteBuf buffer) -> {
			int entityId = buffer.readVarInt();
			PlayerVariables data = new PlayerVariables();
			data.read(buffer);
			return new PlayerVariablesSyncMessage(entityId, data);
		});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// Client only. On the main thread the update is dropped if the id is not a loaded
			// Player here; otherwise it is copied into the existing attachment instead of
			// replacing it, so other references to that object see the new values.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				context.enqueueWork(() -> {
					if (context.player().level().getEntity(message.entityId) instanceof Player player)
						player.getData(PLAYER_VARIABLES).copyFrom(message.data);
				});
			}
		}
	}
}
