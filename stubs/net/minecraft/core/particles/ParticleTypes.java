// Stand-in for Minecraft's ParticleTypes (not its code).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType NOTE = new SimpleParticleType(false);

    private ParticleTypes() { }
}
