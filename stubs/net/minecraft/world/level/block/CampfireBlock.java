// Stand-in for Minecraft's CampfireBlock; the stand-in world has lit campfires only (not its code).
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlock extends Block {
    public CampfireBlock() { super(BlockTags.CAMPFIRES); }

    public static boolean isLitCampfire(BlockState state) { return state.is(BlockTags.CAMPFIRES); }
}
