// Stand-in for Minecraft's BlockHitResult (not its code).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(Vec3 getLocation, BlockPos getBlockPos) {
}
