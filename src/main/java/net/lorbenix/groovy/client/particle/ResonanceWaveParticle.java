package net.lorbenix.groovy.client.particle;

import net.lorbenix.groovy.entity.ResonanceWaveParticleOptions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-only particle that travels with a Resonance wave. It is sent with count 0, so the wave's
 * velocity arrives as its motion and the wave's life as {@link ResonanceWaveParticleOptions#lifeTicks()}.
 */
@OnlyIn(Dist.CLIENT)
public class ResonanceWaveParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    ResonanceWaveParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                          int lifeTicks, SpriteSet sprites) {
        super(level, x, y, z);
        // The motion is kept exactly: no gravity and no drag, so the particle stays with the wave.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.gravity = 0.0F;
        this.friction = 1.0F;
        this.lifetime = lifeTicks;
        this.quadSize = 0.5F;
        this.sprites = sprites;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<ResonanceWaveParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(ResonanceWaveParticleOptions options, ClientLevel level, double x, double y,
                                       double z, double xSpeed, double ySpeed, double zSpeed) {
            return new ResonanceWaveParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, options.lifeTicks(), this.sprites);
        }
    }
}
