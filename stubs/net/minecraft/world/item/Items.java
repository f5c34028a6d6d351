// Stand-in for Minecraft's Items (not its code).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public final class Items {
    public static final Item SADDLE = new Item(new Item.Properties().stacksTo(1));
    /**
     * Unlike the game's shield, this has no durability.
     */
    public static final Item SHIELD = new Item(new Item.Properties().stacksTo(1)) {
        @Override
        public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
    };

    private Items() { }
}
