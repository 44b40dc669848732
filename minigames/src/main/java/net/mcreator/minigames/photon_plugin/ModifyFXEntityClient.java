/*
 * Changes the offset, rotation or scale of Photon effects currently attached to entities on the
 * local client; ModifyEntityEffectPacket uses it when the packet arrives. modify wraps one entity
 * or a list in a builder, and the setters record values. send validates the request, resolves the
 * optional name and has the dispatcher update each matching live effect on each entity. The return
 * value counts effects changed across all entities, and a non-client distribution or any rejected
 * request returns 0.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.fx.FXRuntime;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLEnvironment;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.slf4j.Logger;

public final class ModifyFXEntityClient {
	private static final Logger LOGGER = LogUtils.getLogger();

	private ModifyFXEntityClient() {
	}

	private static Identifier resolveEffectLocation(String name) {
		if (name == null || name.isEmpty()) return null;
		// "spark" resolves to photon:spark; a name containing a colon is parsed as written, and
		// one that cannot be parsed makes send return 0.
		return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
	}

	public static ModifyBuilder modify(Entity entity) {
		// A null entity becomes a null list, which send rejects with a warning.
		return new ModifyBuilder(entity != null ? List.of(entity) : null);
	}

	public static ModifyBuilder modify(List<Entity> entities) {
		return new ModifyBuilder(entities);
	}

	public static class ModifyBuilder {
		private final List<Entity> entities;
		private String effectName;
		private Double offsetX, offsetY, offsetZ;
		private Double rotationX, rotationY, rotationZ;
		/**
		 * Null means not requested; the setters fill all three axes at once, so send and the
		 * dispatcher check only X.
		 */
		private Double scaleX, scaleY, scaleZ;

		protected ModifyBuilder(List<Entity> entities) {
			this.entities = entities;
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
			// Negative values become 0, so scale(0.5, -1, 2) stores (0.5, 0, 2).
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
				if (entities == null || entities.isEmpty()) {
					LOGGER.warn("[ModifyFXEntityClient] No valid entities provided for effect modification{}.", describeEffect());
					return 0;
				}

				// A name alone selects effects but changes nothing, so such a request is rejected.
				if (offsetX == null && rotationX == null && scaleX == null) {
					LOGGER.warn("[ModifyFXEntityClient] No characteristic (offset/rotation/scale) was set to modify{}.", describeEffect());
					return 0;
				}

				List<Entity> sanitizedEntities = new ArrayList<>();
				// Null entries are dropped; if that leaves nothing, a separate warning reports
				// that every entry was null.
				for (Entity entity : entities) if (entity != null) sanitizedEntities.add(entity);
				if (sanitizedEntities.isEmpty()) {
					LOGGER.warn("[ModifyFXEntityClient] All provided entities were null for effect modification{}.", describeEffect());
					return 0;
				}

				// Left null when no name is set, which makes the dispatcher accept every effect on
				// the entity.
				Identifier targetLocation = null;
				if (effectName != null && !effectName.isEmpty()) {
					targetLocation = resolveEffectLocation(effectName);
					if (targetLocation == null) {
						LOGGER.warn("[ModifyFXEntityClient] Invalid effect name '{}' could not be parsed into a Identifier.", effectName);
						return 0;
					}
				}

				int modifiedCount = 0;
				for (Entity entity : sanitizedEntities) {
					modifiedCount += ClientDispatcher.applyToEntity(entity, targetLocation, offsetX, offsetY, offsetZ, rotationX, rotationY, rotationZ, scaleX, scaleY, scaleZ);
				}

				return modifiedCount;

			} catch (Exception e) {
				LOGGER.error("[ModifyFXEntityClient] Failed to process modification request{}. Cause: {}", describeEffect(), e.getMessage(), e);
				return 0;
			}
		}

		private String describeEffect() {
			return (effectName != null && !effectName.isEmpty()) ? " for effect '" + effectName + "'" : " (all effects)";
		}
	}

	private static final class ClientDispatcher {
		static int applyToEntity(Entity entity, Identifier targetLocation, Double offsetX, Double offsetY, Double offsetZ, Double rotationX, Double rotationY, Double rotationZ, Double scaleX, Double scaleY, Double scaleZ) {
			if (entity == null) return 0;

			// Effects come from Photon's per-entity cache of entity effects; an entity with none
			// contributes 0.
			List<EntityEffectExecutor> activeEffects = EntityEffectExecutor.CACHE.get(entity);
			if (activeEffects == null || activeEffects.isEmpty()) return 0;

			int modifiedCount = 0;
			// Iterates over a copy so the loop is unaffected if the cached list changes during
			// updates.
			for (EntityEffectExecutor effect : new ArrayList<>(activeEffects)) {
				if (effect == null || effect.getFx() == null) continue;
				if (targetLocation != null && !targetLocation.equals(effect.getFx().getFxLocation())) continue;

				FXRuntime runtime = effect.getRuntime();
				if (runtime == null || !runtime.isValid()) continue;

				try {
					// Unlike the block version, the offset is only stored on the executor; the
					// runtime root's position is not updated here.
					if (offsetX != null) effect.setOffset(offsetX, offsetY, offsetZ);
					if (rotationX != null) {
						effect.setRotation(rotationX, rotationY, rotationZ);
						// Auto-rotating effects follow the entity, so only fixed ones get the new rotation applied directly
						if (effect.autoRotate == EntityEffectExecutor.AutoRotate.NONE) {
							// Degrees are converted to radians, so a rotation of 180 becomes about
							// 3.1416.
							Quaternionf newRotation = new Quaternionf().rotationXYZ(
									(float) Math.toRadians(rotationX),
									(float) Math.toRadians(rotationY),
									(float) Math.toRadians(rotationZ)
							);
							runtime.getRoot().updateRotation(newRotation);
						}
					}
					if (scaleX != null) {
						effect.setScale(scaleX, scaleY, scaleZ);
						// Scale is both stored on the executor and applied to the runtime's root.
						runtime.getRoot().updateScale(new Vector3f(scaleX.floatValue(), scaleY.floatValue(), scaleZ.floatValue()));
					}

					// Counted only when every requested change on this effect succeeded; an
					// exception skips the increment and is logged.
					modifiedCount++;
				} catch (Exception e) {
					LOGGER.error("[ModifyFXEntityClient] Failed to modify active FX on entity {}: {}", entity, e.getMessage(), e);
				}
			}
			return modifiedCount;
		}
	}
}
