// Stand-in for the host's LivingEntity (Minecraft).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    protected int attackStrengthTicker;
    public float xxa, yya, zza;
    public int hurtTime, deathTime;
    protected boolean dead;
    public float yHeadRot, yBodyRot;
    private InteractionHand usingHand;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : defaultSupplier());
        this.health = getMaxHealth();
    }

    /** The supplier used when the host has none registered for the type. */
    protected AttributeSupplier defaultSupplier() { return createLivingAttributes().build(); }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.GRAVITY).add(Attributes.STEP_HEIGHT).add(Attributes.BURNING_TIME);
    }

    // attributes
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    // health
    public float getHealth() { return health; }
    public void setHealth(float h) { this.health = Math.clamp(h, 0.0F, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    /**
     * NeoForge posts LivingHealEvent before healing, and a listener can cancel it or change the
     * amount; this stub heals without posting anything.
     */
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void setAbsorptionAmount(float a) { this.absorptionAmount = Math.max(0, a); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }

    /** Posts LivingIncomingDamageEvent; Resistance takes 20% per level; absorption first, then health; dies at 0. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Minecraft also reduces damage by armor and enchantments, keeps invulnerability ticks
        // after a hit and posts LivingDamageEvent; this stub does none of these, so several hits
        // in one tick all land in full.
        if (isRemoved() || dead || isDeadOrDying()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        if (amount <= 0) return false;
        MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
        float dealt = resistance == null ? amount : amount * Math.max(0.0F, 1.0F - (resistance.getAmplifier() + 1) * 0.2F);
        if (dealt <= 0) return false;
        float absorbed = Math.min(absorptionAmount, dealt);
        setAbsorptionAmount(absorptionAmount - absorbed);
        float toHealth = dealt - absorbed;
        setHealth(getHealth() - toHealth);
        hurtTime = 10;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Minecraft's die also posts NeoForge's LivingDeathEvent and drops loot; this stub only
        // sets the flag.
        if (dead) return;
        dead = true;
    }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void knockback(double strength, double x, double z) {
        // NeoForge posts LivingKnockBackEvent first, which can cancel the knockback or change its
        // strength and direction; this stub posts nothing.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-7) return;
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x / 2.0 - x / len * strength, onGround() ? Math.min(0.4, m.y / 2.0 + strength) : m.y, m.z / 2.0 - z / len * strength);
    }
    @Override public boolean isPushable() { return isAlive() && !isSpectator(); }
    /**
     * Minecraft returns its generic hurt and death sounds here; this stub returns null for both.
     */
    public SoundEvent getHurtSound(DamageSource source) { return null; }
    public SoundEvent getDeathSound() { return null; }

    // rotation
    @Override public void setYHeadRot(float r) { this.yHeadRot = r; }
    @Override public float getYHeadRot() { return yHeadRot; }

    // effects
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return getEffect(effect) != null; }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        MobEffectInstance i = activeEffects.get(effect);
        if (i != null) return i;
        for (MobEffectInstance e : activeEffects.values()) if (e.getEffect().value() == effect.value()) return e;
        return null;
    }
    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    /** Replaces an existing effect when the new one is stronger or longer; posts MobEffectEvent.Added. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // No MobEffectEvent.Applicable is posted first, and a weaker old effect is simply dropped,
        // where Minecraft keeps it hidden to return once the new one runs out.
        MobEffectInstance old = getEffect(instance.getEffect());
        if (old != null && old.getAmplifier() > instance.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == instance.getAmplifier() && !old.isInfiniteDuration()
                && (instance.getDuration() < old.getDuration() && !instance.isInfiniteDuration())) return false;
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, instance));
        if (old != null) { activeEffects.remove(old.getEffect()); old.getEffect().value().removeAttributeModifiers(attributes); }
        activeEffects.put(instance.getEffect(), instance);
        instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
        return true;
    }
    private MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) {
        MobEffectInstance i = getEffect(effect);
        if (i != null) activeEffects.remove(i.getEffect());
        return i;
    }
    /** Posts MobEffectEvent.Remove, then removes the effect and its modifiers. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance i = getEffect(effect);
        if (i == null) return false;
        // NeoForge lets a listener cancel MobEffectEvent.Remove to keep the effect; this stub
        // ignores cancellation and always removes it.
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, i));
        removeEffectNoUpdate(effect);
        i.getEffect().value().removeAttributeModifiers(attributes);
        return true;
    }
    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffectInstance i : new ArrayList<>(activeEffects.values())) any |= removeEffect(i.getEffect());
        return any;
    }
    /** Counts every effect down one tick; an expired one posts MobEffectEvent.Expired and is removed. */
    protected void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        ArrayList<MobEffectInstance> expired = new ArrayList<>();
        while (it.hasNext()) {
            MobEffectInstance i = it.next();
            if (!i.tick()) expired.add(i);
        }
        for (MobEffectInstance i : expired) {
            NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, i));
            activeEffects.remove(i.getEffect());
            i.getEffect().value().removeAttributeModifiers(attributes);
        }
    }

    // equipment and items
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack; usingHand = hand; useItemRemaining = stack.getUseDuration(this);
    }
    /** The use key let go before the use completed. */
    public void releaseUsingItem() { if (isUsingItem()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining); stopUsingItem(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; usingHand = null; useItemRemaining = 0; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }

    // movement
    /** Gravity, move with collisions, then air/ground drag. */
    public void travel(Vec3 input) {
        // The input vector is ignored: unlike Minecraft, no movement from xxa, yya or zza is
        // applied, only gravity, collision and drag.
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -getAttributeValue(Attributes.GRAVITY), 0));
        move(MoverType.SELF, getDeltaMovement());
        Vec3 m = getDeltaMovement();
        double drag = onGround() ? 0.546 : 0.91;
        setDeltaMovement(m.x * drag, verticalCollision ? 0.0 : m.y * 0.98, m.z * drag);
    }
    public void aiStep() { if (isControlledByLocalInstance()) travel(new Vec3(xxa, yya, zza)); }

    @Override
    public void tick() {
        super.tick();
        ++attackStrengthTicker;
        if (hurtTime > 0) hurtTime--;
        if (isUsingItem()) { // the used item ticks; a completed use finishes it on the server and its result goes to the hand
            ItemStack using = useItem;
            InteractionHand hand = usingHand;
            using.getItem().onUseTick(level(), this, using, useItemRemaining);
            if (isUsingItem() && --useItemRemaining <= 0) {
                if (!level().isClientSide()) { ItemStack result = using.getItem().finishUsingItem(using, level(), this); if (result != using) setItemInHand(hand, result); }
                stopUsingItem();
            }
        }
        tickEffects();
        if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player) && !level().isClientSide())
            remove(RemovalReason.KILLED);
        aiStep();
    }
}
