/*
 * Changes the offset, rotation or scale of Photon effects already playing at given block positions
 * on the local client. A static modify call wraps one position, a coordinate triple or a list into
 * a builder, and the setters record the requested values. send then validates the request,
 * resolves the optional effect name and has the dispatcher update every matching live effect at
 * each position. It returns the number of effects changed, summed across positions, and 0 on a
 * non-client distribution or for any rejected request.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.FXRuntime;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLEnvironment;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.slf4j.Logger;

@SuppressWarnings("unused")
public final class ModifyFXBlockClient {
	private static final Logger LOGGER = LogUtils.getLogger();

	private ModifyFXBlockClient() {
	}

	private static Identifier resolveEffectLocation(String name) {
		if (name == null || name.isEmpty()) return null;
		// Names without a namespace default to photon, so "spark" becomes photon:spark, while
		// "mymod:spark" is parsed as given; tryParse yields null for text that is not a valid
		// identifier.
		return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
	}

	public static ModifyBuilder modify(BlockPos blockPos) {
		return new ModifyBuilder(blockPos != null ? List.of(blockPos) : null);
	}

	public static ModifyBuilder modify(double x, double y, double z) {
		// Coordinates are floored to the containing block, so (3.7, 64.2, -0.5) targets block (3,
		// 64, -1).
		return new ModifyBuilder(List.of(BlockPos.containing(x, y, z)));
	}

	public static ModifyBuilder modify(List<BlockPos> blockPositions) {
		return new ModifyBuilder(blockPositions);
	}

	public static class ModifyBuilder {
		private final List<BlockPos> positions;
		private String effectName;
		/**
		 * Boxed so that null means not requested; each setter fills all three axes together, so
		 * checking the X component is enough.
		 */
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
			// Negative scales are clamped to zero, so scale(-2, 1, 3) stores (0, 1, 3).
			this.scaleX = Math.max(0, x);
			this.scaleY = Math.max(0, y);
			this.scaleZ = Math.max(0, z);
			return this;
		}

		public int send() {
			if (!FMLEnvironment.getDist().isClient()) {
				return 0;
			}

			try {
				if (positions == null || positions.isEmpty()) {
					LOGGER.warn("[ModifyFXBlockClient] No valid positions provided for effect modification{}.", describeEffect());
					return 0;
				}

				// A name alone selects effects but changes nothing, so such a request is rejected
				// here.
				if (offsetX == null && rotationX == null && scaleX == null) {
					LOGGER.warn("[ModifyFXBlockClient] No characteristic (offset/rotation/scale) was set to modify{}.", describeEffect());
					return 0;
				}

				List<BlockPos> sanitizedPositions = new ArrayList<>();
				for (BlockPos pos : positions) if (pos != null) sanitizedPositions.add(pos);
				if (sanitizedPositions.isEmpty()) {
					LOGGER.warn("[ModifyFXBlockClient] All provided positions were null for effect modification{}.", describeEffect());
					return 0;
				}

				// Stays null when no name is given, and the dispatcher then treats every effect at
				// the position as a match.
				Identifier targetLocation = null;
				if (effectName != null && !effectName.isEmpty()) {
					targetLocation = resolveEffectLocation(effectName);
					if (targetLocation == null) {
						LOGGER.warn("[ModifyFXBlockClient] Invalid effect name '{}' could not be parsed into a Identifier.", effectName);
						return 0;
					}
				}

				int modifiedCount = 0;
				for (BlockPos pos : sanitizedPositions) {
					modifiedCount += ClientDispatcher.applyToPos(pos, targetLocation, offsetX, offsetY, offsetZ, rotationX, rotationY, rotationZ, scaleX, scaleY, scaleZ);
				}

				return modifiedCount;

			} catch (Exception e) {
				LOGGER.error("[ModifyFXBlockClient] Failed to process modification request{}. Cause: {}", describeEffect(), e.getMessage(), e);
				return 0;
			}
		}

		private String describeEffect() {
			return (effectName != null && !effectName.isEmpty()) ? " for effect '" + effectName + "'" : " (all effects)";
		}
	}

	private static final class ClientDispatcher {
		static int applyToPos(BlockPos pos, Identifier targetLocation, Double offsetX, Double offsetY, Double offsetZ, Double rotationX, Double rotationY, Double rotationZ, Double scaleX, Double scaleY, Double scaleZ) {
			if (pos == null) return 0;

			// Effects are looked up in Photon's per-position cache of block effects; a position
			// with none contributes 0.
			List<BlockEffectExecutor> activeEffects = BlockEffectExecutor.CACHE.get(pos);
			if (activeEffects == null || activeEffects.isEmpty()) return 0;

			int modifiedCount = 0;
			// Iterates over a copy so the loop is unaffected if the cached list changes while
			// effects are being updated.
			for (BlockEffectExecutor effect : new ArrayList<>(activeEffects)) {
				if (effect == null || effect.getFx() == null) continue;
				if (targetLocation != null && !targetLocation.equals(effect.getFx().getFxLocation())) continue;

				FXRuntime runtime = effect.getRuntime();
				// Effects whose runtime is missing or no longer valid are skipped and not counted.
				if (runtime == null || !runtime.isValid()) continue;

				// Each effect has its own try, so one failure is logged and not counted while the
				// remaining effects are still updated.
				try {
					if (offsetX != null) {
						effect.setOffset(offsetX, offsetY, offsetZ);
						// The root goes to the block centre plus the offset: block (10, 64, -3)
						// with offset (0, 1, 0) puts it at (10.5, 65.5, -2.5).
						Vector3f newPos = new Vector3f(pos.getX(), pos.getY(), pos.getZ()).add((float) (offsetX + 0.5), (float) (offsetY + 0.5), (float) (offsetZ + 0.5));
						runtime.getRoot().updatePos(newPos);
					}

					if (rotationX != null) {
						effect.setRotation(rotationX, rotationY, rotationZ);
						// Rotation values are taken in degrees and converted to radians, so 90
						// becomes about 1.5708.
						Quaternionf newRotation = new Quaternionf().rotationXYZ((float) Math.toRadians(rotationX), (float) Math.toRadians(rotationY), (float) Math.toRadians(rotationZ));
						runtime.getRoot().updateRotation(newRotation);
					}

					if (scaleX != null) {
						// Each change is both stored on the executor and applied to the runtime's
						// root.
						effect.setScale(scaleX, scaleY, scaleZ);
						runtime.getRoot().updateScale(new Vector3f(scaleX.floatValue(), scaleY.floatValue(), scaleZ.floatValue()));
					}

					modifiedCount++;
				} catch (Exception e) {
					LOGGER.error("[ModifyFXBlockClient] Failed to modify active FX at position {}: {}", pos, e.getMessage(), e);
				}
			}
			return modifiedCount;
		}
	}
}
