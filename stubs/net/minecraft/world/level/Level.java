// Stand-in for Minecraft's Level: placed blocks, entities, a clock, and what it hands on (not its code).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };
    public final boolean isClientSide;
    // Sounds, particles, game events and entity events, in the order the level was sent them.
    public final List<Object> sent = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources(REGISTRIES);
    private long gameTime;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public long getGameTime() { return gameTime; }

    public HolderLookup.Provider registryAccess() { return REGISTRIES; }

    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> !e.getValue().isAir() && e.getKey().getX() == pos.getX()
                && e.getKey().getZ() == pos.getZ() && e.getKey().getY() > pos.getY());
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && box.intersects(e.getBoundingBox()))
                .map(type::cast).toList();
    }

    // One game tick: the clock advances and every entity ticks; discarded ones are dropped.
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * The except argument is dropped here, whereas Minecraft uses it to decide which players hear
     * the sound.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sent.add(new Sound(new Vec3(x, y, z), sound, source, volume, pitch));
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void gameEvent(Entity entity, GameEvent event, Vec3 pos) { sent.add(new GameEventSent(event, pos, entity)); }

    public void gameEvent(Entity entity, GameEvent event, BlockPos pos) {
        gameEvent(entity, event, Vec3.atCenterOf(pos));
    }

    public void broadcastEntityEvent(Entity entity, byte id) { sent.add(new EntityEvent(entity, id)); }

    public record Sound(Vec3 pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record GameEventSent(GameEvent event, Vec3 pos, Entity entity) {
    }

    public record EntityEvent(Entity entity, byte id) {
    }
}
