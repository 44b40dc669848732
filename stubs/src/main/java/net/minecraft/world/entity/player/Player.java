// Stand-in for the host's Player (Minecraft).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Player extends Avatar {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = createItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final java.util.List<Component> systemMessages = new java.util.ArrayList<>();

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }
    @Override protected AttributeSupplier defaultSupplier() { return createAttributes().build(); }

    protected ItemCooldowns createItemCooldowns() { return new ItemCooldowns(); }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    protected GameType gameType = GameType.SURVIVAL;
    public GameType gameMode() { return gameType; }
    public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
    public boolean mayBuild() { return abilities.mayBuild; }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override public Component getName() { return Component.literal(gameProfile.name()); }
    public String getPlainTextName() { return gameProfile.name(); }
    @Override public Component getDisplayName() { return getName(); }
    /** The display name is not cached in the stand-in: getName() is read each time. */
    public void refreshDisplayName() {}

    /** Messages sent to this player, in order (read by a run). */
    public java.util.List<Component> getSystemMessages() { return systemMessages; }
    public void sendSystemMessage(Component message) { systemMessages.add(message); }

    // equipment through the inventory
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelectedItem();
            case OFFHAND -> inventory.getItem(Inventory.SLOT_OFFHAND);
            case FEET -> inventory.getItem(36);
            case LEGS -> inventory.getItem(37);
            case CHEST -> inventory.getItem(38);
            case HEAD -> inventory.getItem(39);
            default -> super.getItemBySlot(slot);
        };
    }
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setSelectedItem(stack);
            case OFFHAND -> inventory.setItem(Inventory.SLOT_OFFHAND, stack);
            case FEET -> inventory.setItem(36, stack);
            case LEGS -> inventory.setItem(37, stack);
            case CHEST -> inventory.setItem(38, stack);
            case HEAD -> inventory.setItem(39, stack);
            default -> super.setItemSlot(slot, stack);
        }
    }

    // attack strength
    public float getCurrentItemAttackStrengthDelay() { return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0); }
    public float getAttackStrengthScale(float partialTick) { return Math.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F); }
    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }
    // a melee hit: AttackEntityEvent first (cancelling stops it), then on the server the attack damage scaled by the charge
    public void attack(net.minecraft.world.entity.Entity target) {
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.AttackEntityEvent(this, target)).isCanceled()) return;
        float scale = getAttackStrengthScale(0.5F);
        // Only the charge-scaled attack damage is dealt, for example 1.0 * (0.2 + 0.8) = 1.0 at
        // full charge, with no critical hit, sweep, knockback or enchantment bonus as in
        // Minecraft.
        if (level() instanceof net.minecraft.server.level.ServerLevel sl)
            target.hurtServer(sl, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + scale * scale * 0.8F));
        resetAttackStrengthTicker();
    }

    // reach
    public double blockInteractionRange() { return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE); }
    public double entityInteractionRange() { return getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE); }
    public boolean isWithinBlockInteractionRange(BlockPos pos, double extra) {
        double r = blockInteractionRange() + extra;
        return new AABB(pos).distanceToSqr(getEyePosition()) < r * r;
    }
    public boolean blockActionRestricted(Level level, BlockPos pos, GameType gameType) {
        // Unlike Minecraft, any game mode is restricted here when mayBuild is false, and adventure
        // always is. Minecraft restricts only adventure and spectator, and in adventure lets
        // mayBuild or the held item's can-break rule allow the action.
        return gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE || !mayBuild();
    }

    /** Invulnerable players (creative) and spectators take no damage. */
    @Override
    public boolean hurtServer(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Invulnerability blocks every damage source here, while Minecraft lets damage that
        // bypasses invulnerability, such as falling into the void, through.
        if (abilities.invulnerable || isSpectator()) return false;
        return super.hurtServer(level, source, amount);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        inventory.tick();
    }
}
