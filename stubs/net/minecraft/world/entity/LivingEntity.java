// Stand-in for Minecraft's LivingEntity (not its code).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public float getHealth() { return health; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        health -= amount;
        return true;
    }

    // Pushes away from (x, z): the horizontal motion halves, then the push is taken off it.
    public void knockback(double strength, double x, double z) {
        if (strength <= 0) return;
        Vec3 motion = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        // Lift is added whether or not the entity is on the ground, and knockback resistance is
        // ignored, unlike Minecraft.
        setDeltaMovement(new Vec3(motion.x / 2 - push.x, Math.min(0.4, motion.y / 2 + strength), motion.z / 2 - push.z));
    }

    public boolean addEffect(MobEffectInstance effect) {
        // This replaces any existing instance outright. Minecraft merges it with the active one
        // and keeps the longer or stronger one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /**
     * This is always RIGHT, where each Minecraft entity picks its own main arm.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public InteractionHand getUsedItemHand() { return usedHand; }

    public ItemStack getUseItem() { return useItem; }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    @Override
    public void tick() {
        // When the count runs out, use just stops, and the item's finish step is never called as
        // it is in Minecraft.
        if (isUsingItem() && --useItemRemaining <= 0) {
            stopUsingItem();
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { }
}
