package net.lorbenix.groovy.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-only ring that marks a Harmony field. Two are sent at the field's origin with count 0;
 * their x value (0 or 1) says which ring it is, so it is not used as motion.
 */
@OnlyIn(Dist.CLIENT)
public class HarmonyRingParticle extends TextureSheetParticle {
    private static final int LIFE_TICKS = 30;
    /** Size of the first ring when it appears; the second starts twice as large. */
    private static final float START_SIZE = 0.75F;
    /** Each ring ends this many times larger than it started. */
    private static final float GROWTH = 3.0F;

    private final SpriteSet sprites;
    private final float startSize;

    HarmonyRingParticle(ClientLevel level, double x, double y, double z, int ring, SpriteSet sprites) {
        // Made without motion, so the ring stays where it was sent.
        super(level, x, y, z);
        this.lifetime = LIFE_TICKS;
        this.startSize = START_SIZE * (1 + ring);
        this.quadSize = this.startSize;
        this.sprites = sprites;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Grows and fades over its life: full size and alpha 1 at age 0, GROWTH times the size and
        // alpha 0 at the end.
        float progress = Math.min(1.0F, (float) this.age / this.lifetime);
        this.quadSize = this.startSize * (1.0F + (GROWTH - 1.0F) * progress);
        this.alpha = 1.0F - progress;
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            // The x value tells the two rings apart: 0 for the first, 1 for the second.
            return new HarmonyRingParticle(level, x, y, z, (int) Math.round(xSpeed), this.sprites);
        }
    }
}
