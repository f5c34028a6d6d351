// Stand-in for Minecraft's AbstractHurtingProjectile: moves by its motion and hits what its path crosses (not its code).
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner,
                                        Vec3 movement, Level level) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setDeltaMovement(movement.normalize().scale(accelerationPower));
    }

    protected float getInertia() { return 0.95F; }

    @Override
    public void tick() {
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        AABB path = new AABB(from.x, from.y, from.z, to.x, to.y, to.z);
        double nearest = Double.MAX_VALUE;
        BlockHitResult blockHit = null;
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(path.minX, path.minY, path.minZ),
                BlockPos.containing(path.maxX, path.maxY, path.maxZ))) {
            // Any non-air block counts as a full cube here. Minecraft clips against the block's
            // collision shape, so blocks with no collision, such as grass, act differently.
            Optional<Vec3> at = level().getBlockState(pos).isAir() ? Optional.empty() : new AABB(pos).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < nearest) {
                nearest = from.distanceToSqr(at.get());
                blockHit = new BlockHitResult(at.get(), pos);
            }
        }
        EntityHitResult entityHit = null;
        for (Entity entity : level().getEntitiesOfClass(Entity.class, path.inflate(2.0))) {
            Optional<Vec3> at = entity == this || !canHitEntity(entity) ? Optional.empty()
                    : entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < nearest) {
                nearest = from.distanceToSqr(at.get());
                entityHit = new EntityHitResult(entity, at.get());
            }
        }
        if (entityHit != null) {
            onHitEntity(entityHit);
        } else if (blockHit != null) {
            onHitBlock(blockHit);
        }
        if (!isRemoved()) {
            // This always uses getInertia, with no slower value in water as in Minecraft.
            setDeltaMovement(motion.add(motion.normalize().scale(accelerationPower)).scale(getInertia()));
            setPos(to.x, to.y, to.z);
        }
    }
}
