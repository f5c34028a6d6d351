// Stand-in for milkywaylib's MilkyParticleProvider, written from its callers (not its code).
package net.lorbenix.milkywaylib.client.particle;

import java.util.function.Supplier;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public final class MilkyParticleProvider {
    private MilkyParticleProvider() { }

    public static <T extends ParticleOptions> void registerSpriteProvider(RegisterParticleProvidersEvent event,
            Supplier<? extends ParticleType<T>> type, ParticleEngine.SpriteParticleRegistration<T> factory) {
        event.registerSpriteSet(type.get(), factory);
    }
}
