// Stand-in for Minecraft's Projectile (not its code).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }

    public void setOwner(Entity owner) { this.owner = owner; }

    /**
     * The owner is never hit. Minecraft allows it once the projectile has left the owner's box.
     */
    protected boolean canHitEntity(Entity entity) { return entity != owner && !entity.isRemoved(); }

    protected void onHitEntity(EntityHitResult hit) { }

    protected void onHitBlock(BlockHitResult hit) { }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { }
}
