// Stand-in for Minecraft's SoundEvents (not its code).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = create("block.amethyst_block.chime");
    /**
     * This is a direct holder, not a registry reference as in Minecraft.
     */
    public static final Holder<SoundEvent> WIND_CHARGE_BURST = Holder.direct(create("entity.wind_charge.wind_burst"));

    private SoundEvents() { }

    private static SoundEvent create(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
