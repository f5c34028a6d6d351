// Stand-in for Minecraft's BlockState (not its code).
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
    public boolean is(TagKey<Block> tag) { return getBlock.hasTag(tag); }

    /**
     * Only AIR counts here; Minecraft also counts cave and void air.
     */
    public boolean isAir() { return getBlock == Blocks.AIR; }
}
