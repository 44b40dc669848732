/*
 * Server-side counterpart of the block builder. It takes the same positions, name, offset,
 * rotation and scale and checks them, then broadcasts a ModifyBlockEffectPacket to all players
 * instead of touching any effects itself. send makes the same rejections as the client builder,
 * but it resolves the name only to validate it; the raw name goes into the packet and matching
 * happens on each client. The packet is built and sent in work queued with ServerEffectScheduler
 * rather than inside send.
 */
package net.mcreator.minigames.photon_plugin;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Server-side API to modify Photon particle effects (attributes like position, rotation, scale).
 */
@SuppressWarnings("unused")
public final class ModifyFXBlockServer {
	private static final Logger LOGGER = LogUtils.getLogger();

	private ModifyFXBlockServer() {
	}

	private static Identifier resolveEffectLocation(String name) {
		if (name == null || name.isEmpty()) return null;
		// Same resolution as on the client; here it only checks that the name parses, because the
		// unresolved string is what the packet carries.
		return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
	}

	public static ModifyBuilder modify(BlockPos blockPos) {
		return new ModifyBuilder(blockPos != null ? List.of(blockPos) : null);
	}

	public static ModifyBuilder modify(double x, double y, double z) {
		return new ModifyBuilder(List.of(BlockPos.containing(x, y, z)));
	}

	public static ModifyBuilder modify(List<BlockPos> blockPositions) {
		return new ModifyBuilder(blockPositions);
	}

	public static class ModifyBuilder {
		private final List<BlockPos> positions;
		private String effectName;
		private Double offsetX, offsetY, offsetZ;
		private Double rotationX, rotationY, rotationZ;
		private Double scaleX, scaleY, scaleZ;

		protected ModifyBuilder(List<BlockPos> positions) {
			this.positions = positions;
		}

		public ModifyBuilder name(String name) {
			this.effectName = name;
			return this;
		}

		public ModifyBuilder offset(double x, double y, double z) {
			this.offsetX = x;
			this.offsetY = y;
			this.offsetZ = z;
			return this;
		}

		public ModifyBuilder rotation(double x, double y, double z) {
			this.rotationX = x;
			this.rotationY = y;
			this.rotationZ = z;
			return this;
		}

		public ModifyBuilder scale(double x, double y, double z) {
			// Clamping here means negative scales never reach the packet.
			this.scaleX = Math.max(0, x);
			this.scaleY = Math.max(0, y);
			this.scaleZ = Math.max(0, z);
			return this;
		}

		public void send() {
			try {
				if (positions == null || positions.isEmpty()) {
					LOGGER.warn("[ModifyFXBlockServer] No valid positions provided for effect modification{}.", describeEffect());
					return;
				}

				// Requests with no offset, rotation or scale are dropped before anything is
				// queued, so clients never receive an empty modification.
				if (offsetX == null && rotationX == null && scaleX == null) {
					LOGGER.warn("[ModifyFXBlockServer] No characteristic (offset/rotation/scale) was set to modify{}.", describeEffect());
					return;
				}

				// The queued work captures this filtered copy, so null positions never reach the
				// packet.
				List<BlockPos> sanitizedPositions = new ArrayList<>();
				for (BlockPos pos : positions) if (pos != null) sanitizedPositions.add(pos);
				if (sanitizedPositions.isEmpty()) {
					LOGGER.warn("[ModifyFXBlockServer] All provided positions were null for effect modification{}.", describeEffect());
					return;
				}

				if (effectName != null && !effectName.isEmpty()) {
					Identifier targetLocation = resolveEffectLocation(effectName);
					if (targetLocation == null) {
						LOGGER.warn("[ModifyFXBlockServer] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
						return;
					}
				}

				// The lambda reads effectName and the offset, rotation and scale fields when it
				// runs, not when send is called, so builder changes made in between are what gets
				// sent.
				ServerEffectScheduler.queueServerWork(1, () -> {
					try {
						ModifyBlockEffectPacket packet = new ModifyBlockEffectPacket();
						packet.setPositions(sanitizedPositions);

						if (effectName != null && !effectName.isEmpty()) {
							packet.setName(effectName);
						}

						if (offsetX != null) packet.setOffset(offsetX, offsetY, offsetZ);
						if (rotationX != null) packet.setRotation(rotationX, rotationY, rotationZ);
						if (scaleX != null) packet.setScale(scaleX, scaleY, scaleZ);

						// Goes to every connected player; each client filters by position and name
						// itself.
						PacketDistributor.sendToAllPlayers(packet, new CustomPacketPayload[0]);
					} catch (Exception ex) {
						// Failures inside the queued work are handled here, since the outer try
						// covers only validation and queuing.
						LOGGER.error("[ModifyFXBlockServer] Critical error while sending modify packet{}: {}", describeEffect(), ex.getMessage(), ex);
					}
				});

			} catch (Exception e) {
				LOGGER.error("[ModifyFXBlockServer] Failed to send modify packet{}. Cause: {}", describeEffect(), e.getMessage(), e);
			}
		}

		private String describeEffect() {
			return (effectName != null && !effectName.isEmpty()) ? " for effect '" + effectName + "'" : " (all effects)";
		}
	}
}
