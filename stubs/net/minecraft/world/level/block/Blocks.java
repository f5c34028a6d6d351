// Stand-in for Minecraft's Blocks (not its code).
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = new Block();
    /**
     * Tagless here; the game's stone has pickaxe-mining and other tags.
     */
    public static final Block STONE = new Block();
    public static final Block WHITE_WOOL = new Block(BlockTags.WOOL);
    public static final Block WHITE_CARPET = new Block(BlockTags.WOOL_CARPETS);
    public static final Block AMETHYST_BLOCK = new Block(BlockTags.CRYSTAL_SOUND_BLOCKS);
    public static final Block CAMPFIRE = new CampfireBlock();

    private Blocks() { }
}
