// Stand-in for Minecraft's ItemCooldowns (not its code).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    // Remaining and total ticks per item.
    private final Map<Item, int[]> cooldowns = new HashMap<>();

    public void addCooldown(Item item, int ticks) { cooldowns.put(item, new int[]{ticks, ticks}); }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] cooldown = cooldowns.get(item);
        return cooldown == null ? 0.0F : Math.max(0.0F, (cooldown[0] - partialTick) / cooldown[1]);
    }

    public void tick() { cooldowns.values().removeIf(cooldown -> --cooldown[0] <= 0); }
}
