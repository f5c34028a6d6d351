// Stand-in for Minecraft's ParticleType (not its code).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * Ignores overrideLimiter; the game stores it for getOverrideLimiter.
     */
    protected ParticleType(boolean overrideLimiter) { }

    public abstract MapCodec<T> codec();

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(this)); }

    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
