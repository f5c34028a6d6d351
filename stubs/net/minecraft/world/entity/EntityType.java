// Stand-in for Minecraft's EntityType (not its code).
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER =
            Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).build("player");
    public static final EntityType<Parrot> PARROT = Builder.of(Parrot::new, MobCategory.CREATURE).sized(0.5F, 0.9F).build("parrot");
    final float width;
    final float height;
    final float eyeHeight;
    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public T create(Level level) { return factory.create(this, level); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = Float.NaN;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here, though Minecraft's builder keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /**
         * The tracking range and the update interval are ignored, unlike Minecraft's builder,
         * which stores both.
         */
        public Builder<T> clientTrackingRange(int chunks) { return this; }

        public Builder<T> updateInterval(int ticks) { return this; }

        /**
         * The id is unused here. An unset eye height becomes 0.85 of the height, so 1.8 gives
         * 1.53.
         */
        public EntityType<T> build(String id) {
            return new EntityType<>(factory, width, height, Float.isNaN(eyeHeight) ? height * 0.85F : eyeHeight);
        }
    }
}
