package net.lorbenix.groovy.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.lorbenix.groovy.enchantment.GroovyDamageTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Resonance wave projectile. Damages each entity at most once, stops silently at wool and
 * disappears with a burst sound on any other block hit.
 */
public class ResonanceProjectile extends AbstractHurtingProjectile {
    /**
     * Speed in blocks per tick, 44 blocks per second at 20 ticks per second. The constructor
     * normalizes direction, so the speed never depends on the length of the vector passed in.
     */
    public static final double SPEED = 2.2;

    private float damage;
    private float knockback;
    /**
     * Default used by the level-loading constructor until readAdditionalSaveData replaces it.
     */
    private int maxLifeTicks = 9;
    /**
     * Entity UUIDs, which unlike runtime ids stay the same across save and load. This set is what
     * makes canHitEntity refuse a second hit on the same entity.
     */
    private final Set<UUID> hitEntities = new HashSet<>();

    public ResonanceProjectile(EntityType<? extends ResonanceProjectile> type, Level level) {
        super(type, level);
    }

    public ResonanceProjectile(EntityType<? extends ResonanceProjectile> type, LivingEntity owner,
                               Vec3 direction, Level level, float damage, float knockback, int maxLifeTicks) {
        super(type, owner, direction, level);
        // No acceleration: the projectile keeps its initial velocity.
        this.accelerationPower = 0.0;
        this.setDeltaMovement(direction.normalize().scale(SPEED));
        this.damage = damage;
        this.knockback = knockback;
        this.maxLifeTicks = maxLifeTicks;
    }

    @Override
    public void tick() {
        // The lifetime is checked only on the server, since discard there removes the entity for
        // clients too. The test is strictly greater, so the wave still moves at tickCount equal to
        // maxLifeTicks. Returning before super.tick skips movement and collision on the expiring
        // tick.
        if (!this.level().isClientSide && this.tickCount > this.maxLifeTicks) {
            this.discard();
            return;
        }
        super.tick();
    }

    protected boolean shouldBurn() {
        return false;
    }

    /**
     * An inertia of 1 with zero acceleration leaves the velocity unchanged each tick, in air and
     * in liquid alike.
     */
    protected float getInertia() {
        return 1.0f;
    }

    protected float getLiquidInertia() {
        return 1.0f;
    }

    protected ParticleOptions getTrailParticle() {
        return null; // no trail particle
    }

    /** Sends a wave particle moving with this projectile to nearby clients. */
    public void spawnWaveParticle() {
        // With count 0, sendParticles spawns one particle and uses v as its motion, scaled by 1.0,
        // so the particle travels with the wave. It is given maxLifeTicks as its lifetime.
        if (this.level() instanceof ServerLevel serverLevel) {
            Vec3 v = this.getDeltaMovement();
            serverLevel.sendParticles(new ResonanceWaveParticleOptions(this.maxLifeTicks),
                    this.getX(), this.getY(), this.getZ(),
                    0, v.x, v.y, v.z, 1.0);
        }
    }

    public boolean isNoGravity() {
        return true;
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Each entity is hit at most once; the hit set is saved with the projectile.
        return super.canHitEntity(entity) && !this.hitEntities.contains(entity.getUUID());
    }

    /**
     * Damage, knockback and sound are applied only on the server.
     */
    protected void onHitEntity(EntityHitResult hit) {
        if (this.level().isClientSide) return;
        // The UUID is recorded before hurt is called, so an entity that takes no damage is still
        // never hit again.
        this.hitEntities.add(hit.getEntity().getUUID());
        if (hit.getEntity() instanceof Player player && player.isBlocking()) {
            // Disables a blocking player's shield.
            player.getCooldowns().addCooldown(player.getUseItem().getItem(), 100);
            player.stopUsingItem();
            player.level().broadcastEntityEvent(player, (byte) 30);
        }
        // The projectile is the direct cause and the owner is the attacker. The owner may be null.
        DamageSource source = this.damageSources().source(GroovyDamageTypes.RESONANCE, this, this.getOwner());
        LivingEntity target = hit.getEntity() instanceof LivingEntity living ? living : null;
        boolean hurt = hit.getEntity().hurt(source, this.damage);
        // Knockback applies only when hurt reports that damage landed, and only to living
        // entities.
        if (hurt && target != null) {
            // The wave's push, in its horizontal travel direction.
            Vec3 push = this.getDeltaMovement().multiply(1, 0, 1);
            // Vertical motion is dropped, so a straight up or down shot leaves push at zero and
            // only small vectors skip normalizing. For example, travel along +x gives push (1, 0,
            // 0).
            if (push.lengthSqr() > 1.0E-6) push = push.normalize();
            // LivingEntity.knockback pushes away from the given direction, so negating push moves
            // the target along the wave's travel.
            target.knockback(this.knockback, -push.x, -push.z);
        }
        playSound(SoundEvents.WIND_CHARGE_BURST.value(), 1.0f, 1.2f);
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        BlockState state = this.level().getBlockState(hit.getBlockPos());
        // Wool skips super.onHitBlock, so the block's own projectile-hit reaction never runs.
        if (state.is(BlockTags.WOOL)) {
            // Wool absorbs the wave silently.
            this.discard();
            return;
        }
        // Any other block: burst sound, then the wave disappears.
        super.onHitBlock(hit);
        if (!this.level().isClientSide) {
            // A null player makes every nearby client hear the sound, including the owner.
            this.level().playSound(null, hit.getBlockPos(),
                    SoundEvents.WIND_CHARGE_BURST.value(), SoundSource.NEUTRAL, 0.6f, 1.2f);
        }
        this.discard();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", this.damage);
        tag.putFloat("Knockback", this.knockback);
        tag.putInt("MaxLifeTicks", this.maxLifeTicks);
        ListTag hit = new ListTag();
        this.hitEntities.forEach(id -> hit.add(NbtUtils.createUUID(id)));
        tag.put("HitEntities", hit);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.damage = tag.getFloat("Damage");
        this.knockback = tag.getFloat("Knockback");
        // A tag without these keys reads as 0, and a lifetime of 0 discards the wave on its next
        // server tick.
        this.maxLifeTicks = tag.getInt("MaxLifeTicks");
        // Clear first so a repeated load replaces the set instead of merging into it.
        this.hitEntities.clear();
        // Only int array entries are read, matching what addAdditionalSaveData writes.
        for (Tag id : tag.getList("HitEntities", Tag.TAG_INT_ARRAY)) {
            this.hitEntities.add(NbtUtils.loadUUID(id));
        }
    }
}
