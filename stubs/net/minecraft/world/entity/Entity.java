// Stand-in for Minecraft's Entity (not its code).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    public int tickCount;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean shiftKeyDown;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public double getEyeY() { return y + type.eyeHeight; }

    public float getBbHeight() { return type.height; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /**
     * partialTicks is ignored, so this uses the current angles only. Minecraft interpolates
     * between the previous and current rotation.
     */
    public Vec3 getViewVector(float partialTicks) {
        double pitch = xRot * Mth.DEG_TO_RAD;
        double yaw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /**
     * This stub does nothing on a tick, unlike Minecraft's base entity tick.
     */
    public void tick() { }

    public boolean hurt(DamageSource source, float amount) { return false; }

    /**
     * This only sets the flag, without Minecraft's removal callbacks.
     */
    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    /**
     * The source is always NEUTRAL, even for players, and silent entities are not skipped.
     * Minecraft uses the entity's own sound source.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public DamageSources damageSources() { return level.damageSources(); }

    @Override
    public String toString() { return getClass().getSimpleName() + "#" + id + position(); }

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    protected abstract void readAdditionalSaveData(CompoundTag tag);
}
