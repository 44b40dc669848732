/*
 * Carries a batch of block positions and optional overrides for effect name, offset, rotation and
 * scale, and applies them on the client through ModifyFXBlockClient. The sender fills a packet
 * through the setters. encode writes the position list, then four groups, each led by a presence
 * flag. decode reads them back in the same order into a new instance. execute passes the packet to
 * the nested Client class only on the client distribution. Client turns each present group into a
 * call on a ModifyFXBlockClient builder and then sends it.
 */
package net.mcreator.minigames.photon_plugin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ModifyBlockEffectPacket implements CustomPacketPayload {
	public static final Identifier ID = Identifier.fromNamespaceAndPath("minigames", "modify_block_effect");
	public static final Type<ModifyBlockEffectPacket> TYPE = new Type<>(ID);
	/**
	 * ofMember takes the encoder as (value, buffer) and the decoder as a function from buffer to
	 * value.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ModifyBlockEffectPacket> CODEC = StreamCodec.ofMember(
		(value, buf) -> value.encode(buf),
		buf -> decode(buf)
	);

	/**
	 * Starts empty; encode calls size on it, so setPositions needs a non-null list.
	 */
	private List<BlockPos> positions = new ArrayList<>();

	/**
	 * Each has flag records whether its group is written and applied. The flags default to false,
	 * so groups whose setter was never called are skipped.
	 */
	private boolean hasName;
	private String effectName = "";

	private boolean hasOffset;
	private double offsetX, offsetY, offsetZ;

	private boolean hasRotation;
	private double rotationX, rotationY, rotationZ;

	private boolean hasScale;
	private double scaleX, scaleY, scaleZ;

	public void setPositions(List<BlockPos> positions) { 
		this.positions = positions; 
	}

	public void setName(String name) { 
		// A null or empty name leaves hasName false, so an empty string is never sent as a name.
		this.hasName = name != null && !name.isEmpty(); 
		this.effectName = this.hasName ? name : ""; 
	}

	public void setOffset(double x, double y, double z) { 
		this.hasOffset = true; 
		this.offsetX = x; 
		this.offsetY = y; 
		this.offsetZ = z; 
	}

	public void setRotation(double x, double y, double z) { 
		this.hasRotation = true; 
		this.rotationX = x; 
		this.rotationY = y; 
		this.rotationZ = z; 
	}

	public void setScale(double x, double y, double z) { 
		this.hasScale = true; 
		this.scaleX = x; 
		this.scaleY = y; 
		this.scaleZ = z; 
	}

	@Override
	public Type<? extends CustomPacketPayload> type() { 
		return TYPE; 
	}

	public void encode(RegistryFriendlyByteBuf buf) {
		// The VarInt count goes first so decode knows how many positions follow; three positions
		// give count 3 and then three block positions.
		buf.writeVarInt(positions.size());
		for (BlockPos pos : positions) {
			buf.writeBlockPos(pos);
		}

		// Each group is a boolean followed by its data only when true. A packet with only a scale
		// set writes false, false, false, true, then three doubles.
		buf.writeBoolean(hasName);
		if (hasName) {
			buf.writeUtf(effectName);
		}

		buf.writeBoolean(hasOffset);
		if (hasOffset) {
			buf.writeDouble(offsetX);
			buf.writeDouble(offsetY);
			buf.writeDouble(offsetZ);
		}

		buf.writeBoolean(hasRotation);
		if (hasRotation) {
			buf.writeDouble(rotationX);
			buf.writeDouble(rotationY);
			buf.writeDouble(rotationZ);
		}

		buf.writeBoolean(hasScale);
		if (hasScale) {
			buf.writeDouble(scaleX);
			buf.writeDouble(scaleY);
			buf.writeDouble(scaleZ);
		}
	}

	/**
	 * Must mirror encode field for field; reading in any other order would misread every later
	 * value.
	 */
	public static ModifyBlockEffectPacket decode(RegistryFriendlyByteBuf buf) {
		ModifyBlockEffectPacket packet = new ModifyBlockEffectPacket();
		
		int posCount = buf.readVarInt();
		List<BlockPos> positions = new ArrayList<>(posCount);
		for (int i = 0; i < posCount; i++) {
			positions.add(buf.readBlockPos());
		}
		packet.positions = positions;

		packet.hasName = buf.readBoolean();
		// When the flag is false, effectName keeps its field default "".
		if (packet.hasName) {
			packet.effectName = buf.readUtf();
		}

		packet.hasOffset = buf.readBoolean();
		if (packet.hasOffset) {
			packet.offsetX = buf.readDouble();
			packet.offsetY = buf.readDouble();
			packet.offsetZ = buf.readDouble();
		}

		packet.hasRotation = buf.readBoolean();
		if (packet.hasRotation) {
			packet.rotationX = buf.readDouble();
			packet.rotationY = buf.readDouble();
			packet.rotationZ = buf.readDouble();
		}

		packet.hasScale = buf.readBoolean();
		if (packet.hasScale) {
			packet.scaleX = buf.readDouble();
			packet.scaleY = buf.readDouble();
			packet.scaleZ = buf.readDouble();
		}
		return packet;
	}

	public static void execute(ModifyBlockEffectPacket packet, IPayloadContext context) {
		// The Client class is referenced only behind this distribution check.
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			Client.execute(packet);
		}
	}

	private static class Client {
		static void execute(ModifyBlockEffectPacket packet) {
			// An empty position list returns before any builder is created, so nothing is sent.
			if (packet.positions.isEmpty()) return;

			// Only groups whose flag is set are passed on, so absent ones leave the builder as
			// modify created it.
			ModifyFXBlockClient.ModifyBuilder builder = ModifyFXBlockClient.modify(packet.positions);
			if (packet.hasName) {
				builder.name(packet.effectName);
			}
			if (packet.hasOffset) {
				builder.offset(packet.offsetX, packet.offsetY, packet.offsetZ);
			}
			if (packet.hasRotation) {
				builder.rotation(packet.rotationX, packet.rotationY, packet.rotationZ);
			}
			if (packet.hasScale) {
				builder.scale(packet.scaleX, packet.scaleY, packet.scaleZ);
			}
			builder.send();
		}
	}
}
