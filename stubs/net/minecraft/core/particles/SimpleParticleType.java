// Stand-in for Minecraft's SimpleParticleType (not its code).
package net.minecraft.core.particles;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    public SimpleParticleType getType() { return this; }

    public MapCodec<SimpleParticleType> codec() {
        return MapCodec.of((value, out) -> DataResult.success(out), in -> DataResult.success(this));
    }

    public StreamCodec<? super RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() {
        return StreamCodec.of((buf, value) -> { }, buf -> this);
    }
}
