/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.core.registries.Registries;

import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.entity.CandleheadEntity;
import net.mcreator.minigames.entity.DemonEntity;
import net.mcreator.minigames.entity.PreacherEntity;
import net.mcreator.minigames.entity.SculklingEntity;
import net.mcreator.minigames.entity.ShieldAngelEntity;
import net.mcreator.minigames.entity.WorshipperEntity;
import net.mcreator.minigames.entity.GravediggerEntity;
import net.mcreator.minigames.entity.GravediggerMinibossEntity;
import net.mcreator.minigames.entity.LaserStatueEntity;
import net.mcreator.minigames.entity.ChurchSharpenerEntity;
import net.mcreator.minigames.MinigamesMod;

/**
 * Listens for two events, spawn placements and attribute creation. Both read the registered types
 * through get and so must run after registry loading.
 */
@EventBusSubscriber
public class MinigamesModEntities {
	/**
	 * Every entity type below is created lazily through this register. A holder's get fails until
	 * registration has run.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, MinigamesMod.MODID);
	/**
	 * All eleven types are MONSTER-category mobs with a 0.6 by 1.8 hitbox, the same size as a
	 * player.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ChurchSharpenerEntity>> CHURCH_SHARPENER = register("church_sharpener",
			EntityType.Builder.<ChurchSharpenerEntity>of(ChurchSharpenerEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<CryptLurkerEntity>> CRYPT_LURKER = register("crypt_lurker",
			EntityType.Builder.<CryptLurkerEntity>of(CryptLurkerEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<CandleheadEntity>> CANDLEHEAD = register("candlehead",
			EntityType.Builder.<CandleheadEntity>of(CandleheadEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<DemonEntity>> DEMON = register("demon",
			EntityType.Builder.<DemonEntity>of(DemonEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<PreacherEntity>> PREACHER = register("preacher",
			EntityType.Builder.<PreacherEntity>of(PreacherEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<SculklingEntity>> SCULKLING = register("sculkling",
			EntityType.Builder.<SculklingEntity>of(SculklingEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	/**
	 * Shield angel and worshipper define their room-id synced entry in their own classes. Nothing
	 * here sets it.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ShieldAngelEntity>> SHIELD_ANGEL = register("shield_angel",
			EntityType.Builder.<ShieldAngelEntity>of(ShieldAngelEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<WorshipperEntity>> WORSHIPPER = register("worshipper",
			EntityType.Builder.<WorshipperEntity>of(WorshipperEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<GravediggerEntity>> GRAVEDIGGER = register("gravedigger",
			EntityType.Builder.<GravediggerEntity>of(GravediggerEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<GravediggerMinibossEntity>> GRAVEDIGGER_MINIBOSS = register("gravedigger_miniboss",
			EntityType.Builder.<GravediggerMinibossEntity>of(GravediggerMinibossEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	/**
	 * Laser statue also gets only the default mob attributes below.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<LaserStatueEntity>> LASER_STATUE = register("laser_statue",
			EntityType.Builder.<LaserStatueEntity>of(LaserStatueEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));

	/**
	 * The builder is stored and built only when the supplier runs. build needs a resource key,
	 * formed as minigames:<name> and matching the registry name, so demon is built under
	 * minigames:demon.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// Building inside the lambda means the key and the registry entry always share one name. A
		// mismatch here would give the type an id different from where it is registered.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(MinigamesMod.MODID, registryname))));
	}

	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		ChurchSharpenerEntity.init(event);
		CryptLurkerEntity.init(event);
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(CHURCH_SHARPENER.get(), ChurchSharpenerEntity.createAttributes().build());
		event.put(CRYPT_LURKER.get(), CryptLurkerEntity.createAttributes().build());
		event.put(CANDLEHEAD.get(), Mob.createMobAttributes().build());
		event.put(DEMON.get(), Mob.createMobAttributes().build());
		event.put(PREACHER.get(), Mob.createMobAttributes().build());
		event.put(SCULKLING.get(), Mob.createMobAttributes().build());
		event.put(SHIELD_ANGEL.get(), Mob.createMobAttributes().build());
		event.put(WORSHIPPER.get(), Mob.createMobAttributes().build());
		event.put(GRAVEDIGGER.get(), Mob.createMobAttributes().build());
		event.put(GRAVEDIGGER_MINIBOSS.get(), Mob.createMobAttributes().build());
		// Adding a new entity type to the list above also requires a matching put here, or that
		// type has no attributes.
		event.put(LASER_STATUE.get(), Mob.createMobAttributes().build());
	}
}
