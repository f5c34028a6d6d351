// Stand-in for Minecraft's ParticleEngine: providers by type, sprites from particles/*.json (not its code).
package net.minecraft.client.particle;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        // Reads particles/<name>.json and builds the sprites at once, throwing if it is absent;
        // the game instead fills a sprite set from the atlas on each resource reload.
        Resource definition = Minecraft.getInstance().getResourceManager()
                .getResource(id.withPath("particles/" + id.getPath() + ".json"))
                .orElseThrow(() -> new IllegalStateException("Missing particle definition for " + id));
        List<TextureAtlasSprite> sprites;
        try (Reader reader = definition.openAsReader()) {
            sprites = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures").asList().stream()
                    .map(texture -> new TextureAtlasSprite(ResourceLocation.parse(texture.getAsString()))).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Unlike the game's sprite set, a lifetime of zero is clamped to one here.
        providers.put(type, registration.create((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime))));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z,
                                                               double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        return provider == null ? null
                : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
