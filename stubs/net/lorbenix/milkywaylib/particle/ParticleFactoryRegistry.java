// Stand-in for milkywaylib's ParticleFactoryRegistry, written from its callers (not its code).
package net.lorbenix.milkywaylib.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ParticleFactoryRegistry {
    private ParticleFactoryRegistry() { }

    public static Supplier<SimpleParticleType> registerSimple(DeferredRegister<ParticleType<?>> register, String name) {
        return register.register(name, () -> new SimpleParticleType(false));
    }
}
