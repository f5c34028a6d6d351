/*
 * Describes the resonance wave particle by one value, its lifetime in ticks, and provides two
 * codecs: a map codec for serialized data and a stream codec for network packets.
 * ResonanceProjectile.spawnWaveParticle builds it from the projectile's maxLifeTicks, so with the
 * default of 9 the particle lives as long as the wave.
 */
package net.lorbenix.groovy.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.lorbenix.groovy.Groovy;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Options of the resonance wave particle, carrying its lifetime in ticks. */
public record ResonanceWaveParticleOptions(int lifeTicks) implements ParticleOptions {
    /**
     * Reads and writes the lifetime under the key "life_ticks".
     */
    public static final MapCodec<ResonanceWaveParticleOptions> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance
                    .group(Codec.INT.fieldOf("life_ticks").forGetter(ResonanceWaveParticleOptions::lifeTicks))
                    .apply(instance, ResonanceWaveParticleOptions::new));
    /**
     * Variable-length int encoding sends a short lifetime such as 9 in a single byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResonanceWaveParticleOptions> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, ResonanceWaveParticleOptions::lifeTicks, ResonanceWaveParticleOptions::new);

    @Override
    public ParticleType<ResonanceWaveParticleOptions> getType() {
        return Groovy.RESONANCE_WAVE_PARTICLE.get();
    }
}
