// Stand-in for Minecraft's DamageSource (not its code).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public record DamageSource(Holder<DamageType> typeHolder, Entity getDirectEntity, Entity getEntity) {
}
