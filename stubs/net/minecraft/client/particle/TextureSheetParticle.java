// Stand-in for Minecraft's TextureSheetParticle (not its code).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;
    /**
     * Fixed here; the game rolls 0.1 to 0.2 at random.
     */
    protected float quadSize = 0.2F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    public float getQuadSize(float partialTick) { return quadSize; }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) {
            sprite = sprites.get(age, lifetime);
        }
    }
}
