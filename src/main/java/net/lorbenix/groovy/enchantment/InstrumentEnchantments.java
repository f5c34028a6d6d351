package net.lorbenix.groovy.enchantment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.lorbenix.groovy.Groovy;
import net.lorbenix.groovy.GroovyConfig;
import net.lorbenix.groovy.entity.ResonanceProjectile;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber(modid = "groovy")
public final class InstrumentEnchantments {

    /**
     * Wave-travel distance (blocks) for Resonance levels I–III, one third/two-thirds/full of the
     * configurable max range. Levels beyond III clamp to the maximum.
     */
    private static double[] resonanceRangeBlocks() {
        // The config is read on each call, so a changed maximum applies from the next wave. With a
        // maximum of 24, levels I–III reach 8, 16 and 24 blocks.
        double max = GroovyConfig.RESONANCE_MAX_RANGE_BLOCKS.get();
        return new double[] { max / 3.0, max * 2.0 / 3.0, max };
    }

    /** Harmony fields ticking server-side until their expiry or until their server stops. */
    private static final List<HarmonyField> ACTIVE_FIELDS = new ArrayList<>();

    private InstrumentEnchantments() {}

    /** True while any of the powers' cooldowns on this stack is still running. */
    public static boolean isOnCooldown(ItemStack stack, ServerLevel level) {
        // Either ability's running cooldown is enough to report the stack as cooling down.
        return onCooldown(stack, GroovyComponents.RESONANCE_COOLDOWN_UNTIL, level)
                || onCooldown(stack, GroovyComponents.HARMONY_COOLDOWN_UNTIL, level);
    }

    /**
     * Fires the Resonance Wave: the cooldown starts immediately and a {@link ResonanceProjectile}
     * is launched along the player's view direction.
     */
    public static void tryFireResonance(ServerLevel level, ServerPlayer player, ItemStack stack, int enchantLevel) {
        // Only the until tick is checked. Levels of zero or below are ignored and start no
        // cooldown.
        if (enchantLevel <= 0 || onCooldown(stack, GroovyComponents.RESONANCE_COOLDOWN_UNTIL, level)) return;

        // The cooldown is seconds × 20 ticks and grows with level. Level 2 at 5 s per level gives
        // 200 ticks.
        setCooldown(stack, GroovyComponents.RESONANCE_COOLDOWN_START, GroovyComponents.RESONANCE_COOLDOWN_UNTIL, level,
                enchantLevel * GroovyConfig.RESONANCE_COOLDOWN_SECONDS_PER_LEVEL.get() * 20);

        float damage = (float) (enchantLevel * GroovyConfig.RESONANCE_DAMAGE_PER_LEVEL.get());
        float knockback = (float) (GroovyConfig.RESONANCE_BASE_KNOCKBACK.get()
                + enchantLevel * GroovyConfig.RESONANCE_KNOCKBACK_PER_LEVEL.get());

        double[] rangeBlocks = resonanceRangeBlocks();
        // Levels above III use the last entry. At 24 blocks the wave lives ceil(24 / 2.2) = 11
        // ticks.
        double range = rangeBlocks[Mth.clamp(enchantLevel, 1, rangeBlocks.length) - 1];
        // The wave covers 2.2 blocks per tick.
        int maxLifeTicks = (int) Math.ceil(range / ResonanceProjectile.SPEED);

        ResonanceProjectile projectile = new ResonanceProjectile(
                Groovy.RESONANCE_PROJECTILE.get(), player, player.getViewVector(1.0f),
                level, damage, knockback, maxLifeTicks);
        // The muzzle sits just below eye height.
        projectile.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
        level.addFreshEntity(projectile);
        projectile.spawnWaveParticle();
    }

    /**
     * Activates the Harmony field at the player's position and starts its cooldown. Players
     * inside the field receive Regeneration once per field while it lasts.
     */
    public static void tryApplyHarmony(ServerLevel level, ServerPlayer player, ItemStack stack, int enchantLevel) {
        if (enchantLevel <= 0 || onCooldown(stack, GroovyComponents.HARMONY_COOLDOWN_UNTIL, level)) return;

        setCooldown(stack, GroovyComponents.HARMONY_COOLDOWN_START, GroovyComponents.HARMONY_COOLDOWN_UNTIL, level,
                GroovyConfig.HARMONY_COOLDOWN_TICKS.get());

        double x = player.getX(), y = player.getY(), z = player.getZ();
        ACTIVE_FIELDS.add(new HarmonyField(level, x, y, z,
                level.getGameTime() + GroovyConfig.HARMONY_DURATION_TICKS.get(), enchantLevel - 1));
        // Two expanding rings mark the field.
        level.sendParticles(Groovy.HARMONY_RING_PARTICLE.get(), x, y, z, 0, 0, 0, 0, 1);
        // With a count of 0, the offsets are sent as one particle's motion. The two rings differ
        // only in an x value of 0 versus 1.
        level.sendParticles(Groovy.HARMONY_RING_PARTICLE.get(), x, y, z, 0, 1, 0, 0, 1);
        // A null player sends the sound to everyone nearby, the caster included.
        level.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.6f, 1.4f);
    }

    private static boolean onCooldown(ItemStack stack, DeferredHolder<DataComponentType<?>, DataComponentType<Long>> component, ServerLevel level) {
        Long until = stack.get(component.get());
        // A stack without the component is never on cooldown, and the cooldown ends on the exact
        // until tick.
        return until != null && level.getGameTime() < until;
    }

    /** Starts a cooldown and records the tick it started at. */
    private static void setCooldown(ItemStack stack, DeferredHolder<DataComponentType<?>, DataComponentType<Long>> startComponent, DeferredHolder<DataComponentType<?>, DataComponentType<Long>> endComponent, ServerLevel level, int ticks) {
        // Start and end are both taken from the same game time, so the stored span equals ticks.
        stack.set(startComponent.get(), level.getGameTime());
        stack.set(endComponent.get(), level.getGameTime() + ticks);
    }

    @SubscribeEvent
    static void onServerTick(ServerTickEvent.Post event) {
        // Returns early so that the config is not read while no field is active.
        if (ACTIVE_FIELDS.isEmpty()) return;
        double halfWidth = GroovyConfig.HARMONY_HALF_WIDTH.get();
        // Each field uses its own level's clock. A field is still applied on its expiry tick
        // because removal needs a later tick.
        ACTIVE_FIELDS.removeIf(field -> field.level().getGameTime() > field.expiryTick());
        for (HarmonyField field : ACTIVE_FIELDS) {
            // The field reaches one block below and two blocks above its origin.
            AABB box = new AABB(field.x() - halfWidth, field.y() - 1, field.z() - halfWidth,
                    field.x() + halfWidth, field.y() + 2, field.z() + halfWidth);
            for (ServerPlayer player : field.level().players()) {
                // The containment test comes first so that players outside are not recorded. A
                // false result from add means the player was already granted, so each player gets
                // the effect once per field, even after leaving and re-entering.
                if (box.contains(player.getX(), player.getY(), player.getZ()) && field.grantedTo().add(player.getUUID())) {
                    // The effect is not ambient and shows particles.
                    player.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
                            GroovyConfig.HARMONY_REGEN_TICKS.get(), field.amplifier(), false, true));
                }
            }
        }
    }

    @SubscribeEvent
    static void onServerStopped(ServerStoppedEvent event) {
        // The stopped server's levels never tick again, so their fields would never expire.
        ACTIVE_FIELDS.clear();
    }

    private record HarmonyField(ServerLevel level, double x, double y, double z, long expiryTick, int amplifier,
            Set<UUID> grantedTo) {

        HarmonyField(ServerLevel level, double x, double y, double z, long expiryTick, int amplifier) {
            // Each new field starts with its own empty set of granted players.
            this(level, x, y, z, expiryTick, amplifier, new HashSet<>());
        }
    }
}
