// Stand-in for Minecraft's Player (not its code).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    /**
     * True from the first tick and only for shields, unlike Minecraft.
     */
    public boolean isBlocking() { return isUsingItem() && getUseItem().is(Items.SHIELD); }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
