// Stand-in for Minecraft's DamageScaling (not its code).
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum DamageScaling {
    NEVER, WHEN_CAUSED_BY_LIVING_NON_PLAYER, ALWAYS;

    /**
     * An unknown name throws here instead of giving a codec error.
     */
    public static final Codec<DamageScaling> CODEC = Codec.STRING.xmap(
            name -> valueOf(name.toUpperCase(Locale.ROOT)), scaling -> scaling.name().toLowerCase(Locale.ROOT));
}
