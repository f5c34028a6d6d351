/*
 * Tests the Resonance enchantment's wave on the guitar. Each test spawns a fresh world with a
 * shooter at (0.5, 0, 0.5) facing +x, fires with play and advances time with tick. It then checks
 * the wave entities, the guitar's cooldown components, and the sounds, particles and entity events
 * the level recorded. Config values changed in one test are shared with the others, so that test
 * restores them before it returns.
 */
package net.lorbenix.groovy;

import static net.lorbenix.groovy.Worlds.HOST;
import static net.lorbenix.groovy.Worlds.level;
import static net.lorbenix.groovy.Worlds.play;
import static net.lorbenix.groovy.Worlds.player;
import static net.lorbenix.groovy.Worlds.sent;
import static net.lorbenix.groovy.Worlds.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.lorbenix.groovy.entity.ResonanceProjectile;
import net.lorbenix.groovy.entity.ResonanceWaveParticleOptions;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ResonanceTest {
    /** A player in the middle of a block, facing +x, with a guitar enchanted with Resonance at the given level. */
    private static ServerPlayer shooter(int level) {
        ServerPlayer player = player("groovy:resonance", level);
        player.setPos(0.5, 0, 0.5);
        // A yaw of -90 points the look vector along +x, which is why the tests expect all of the
        // wave's speed in x and none in z.
        player.setYRot(-90);
        return player;
    }

    private static List<ResonanceProjectile> waves(ServerPlayer player) {
        // The box reaches 99 blocks each way from the origin, well beyond any wave here, since
        // none travels ten blocks before it expires.
        return player.level().getEntitiesOfClass(ResonanceProjectile.class, new AABB(-99, -99, -99, 99, 99, 99));
    }

    private static Parrot mob(ServerPlayer player, double x) {
        Parrot mob = new Parrot(EntityType.PARROT, player.level());
        // A height of 1 and z 0.5 put the mob across the wave's path, which runs at height 1.52
        // along z 0.5.
        mob.setPos(x, 1, 0.5);
        player.level().addFreshEntity(mob);
        return mob;
    }

    private static List<Level.Sound> bursts(ServerPlayer player) {
        return sent(player, Level.Sound.class).stream().filter(s -> s.sound() == SoundEvents.WIND_CHARGE_BURST.value()).toList();
    }

    @Test
    void waveFiresAlongTheViewWithLevelScaledCooldownAndLife() {
        // Expected wave lives in ticks for levels 1 to 3; at 2.2 blocks a tick, level 3's 4 ticks
        // carry the wave 8.8 blocks, just past the default 8-block range.
        int[] lives = {2, 3, 4};
        for (int level = 1; level <= 3; level++) {
            ServerPlayer player = shooter(level);
            play(player);
            ResonanceProjectile wave = waves(player).get(0);
            assertEquals(1.52, wave.getY(), 1e-6);
            assertEquals(2.2, wave.getDeltaMovement().x, 1e-9);
            assertEquals(0.0, wave.getDeltaMovement().z, 1e-6);
            ItemStack guitar = player.getItemInHand(InteractionHand.MAIN_HAND);
            // At the default 5 seconds per level, level 2 gives 2 × 5 × 20 = 200 ticks between
            // start and end.
            assertEquals(level * 100L, guitar.get(GroovyComponents.RESONANCE_COOLDOWN_UNTIL.get())
                    - guitar.get(GroovyComponents.RESONANCE_COOLDOWN_START.get()));
            // Index 3 is the fourth Particles record sent by the shot; with a count of 0 the
            // offset is the particles' motion, so it equals the wave's velocity.
            ServerLevel.Particles particle = sent(player, ServerLevel.Particles.class).get(3);
            assertEquals(List.of(new ResonanceWaveParticleOptions(lives[level - 1]), 0, wave.getDeltaMovement()),
                    List.of(particle.type(), particle.count(), particle.offset()));
        }
        // Every test shares these config values, so the finally block puts back 8 blocks and 5
        // seconds even when an assertion fails.
        GroovyConfig.RESONANCE_MAX_RANGE_BLOCKS.set(22.0);
        GroovyConfig.RESONANCE_COOLDOWN_SECONDS_PER_LEVEL.set(1);
        try {
            ServerPlayer player = shooter(3);
            play(player);
            // 22 blocks at 2.2 blocks a tick gives the expected life of exactly 10 ticks.
            assertEquals(new ResonanceWaveParticleOptions(10), sent(player, ServerLevel.Particles.class).get(3).type());
            // A fresh world's clock starts at 0, so the end is just 3 levels × 1 second × 20 ticks
            // = 60.
            assertEquals(60L, player.getItemInHand(InteractionHand.MAIN_HAND).get(GroovyComponents.RESONANCE_COOLDOWN_UNTIL.get()));
        } finally {
            GroovyConfig.RESONANCE_MAX_RANGE_BLOCKS.set(8.0);
            GroovyConfig.RESONANCE_COOLDOWN_SECONDS_PER_LEVEL.set(5);
        }
    }

    @Test
    void waveHurtsAndPushesEachMobOnce() {
        ServerPlayer player = shooter(2);
        Parrot mob = mob(player, 3.5);
        play(player);
        // The mob at x 3.5 is still untouched after the first tick and is hit on the second.
        tick(player, 1);
        assertEquals(20.0F, mob.getHealth());
        tick(player, 1);
        assertEquals(18.0F, mob.getHealth());
        assertEquals(2.8, mob.getDeltaMovement().x, 1e-6);
        assertEquals(0.0, mob.getDeltaMovement().z, 1e-6);
        // A mob hit plays the burst at volume 1.0, louder than the 0.6 of a block hit checked in
        // the wall test.
        assertEquals(List.of(1.0F, 1.2F), List.of(bursts(player).get(0).volume(), bursts(player).get(0).pitch()));

        ResonanceProjectile wave = waves(player).get(0);
        // Moving the wave back to x 1 makes its next step sweep the mob again; unchanged health
        // and a single burst show it is not hit twice.
        wave.setPos(1, wave.getY(), 0.5);
        tick(player, 1);
        assertEquals(18.0F, mob.getHealth());
        assertEquals(1, bursts(player).size());
    }

    @Test
    void saveAndLoadKeepDamagePushLifeAndTheMobsAlreadyHit() {
        ServerPlayer player = shooter(2);
        Parrot first = mob(player, 3.5);
        play(player);
        tick(player, 2);
        ResonanceProjectile wave = waves(player).get(0);
        CompoundTag tag = new CompoundTag();
        wave.addAdditionalSaveData(tag);
        wave.discard();

        ResonanceProjectile loaded = Groovy.RESONANCE_PROJECTILE.get().create(player.level());
        loaded.readAdditionalSaveData(tag);
        loaded.setPos(1.5, 1.52, 0.5);
        loaded.setDeltaMovement(new Vec3(2.2, 0, 0));
        player.level().addFreshEntity(loaded);
        // This mob has not met the wave yet, so its loss of 2 and push of 2.8 show the loaded wave
        // kept its damage and push, while the first mob's unchanged health shows its hit was
        // remembered.
        Parrot second = mob(player, 4);
        tick(player, 1);
        assertEquals(18.0F, first.getHealth());
        assertEquals(18.0F, second.getHealth());
        assertEquals(2.8, second.getDeltaMovement().x, 1e-6);
        tick(player, 2);
        assertFalse(loaded.isRemoved());
        tick(player, 1);
        assertTrue(loaded.isRemoved());
    }

    @Test
    void waveEndsAtWoolSilentlyAtOtherBlocksWithABurstAndByAge() {
        ServerPlayer wool = shooter(3);
        // The block fills x 2 to 3, y 1 to 2 and z 0 to 1, across the wave's first step from x 0.5
        // to 2.7.
        wool.level().setBlockAndUpdate(new BlockPos(2, 1, 0), Blocks.WHITE_WOOL.defaultBlockState());
        play(wool);
        tick(wool, 1);
        assertEquals(List.of(), waves(wool));
        assertEquals(List.of(), bursts(wool));

        ServerPlayer stone = shooter(3);
        stone.level().setBlockAndUpdate(new BlockPos(2, 1, 0), Blocks.STONE.defaultBlockState());
        play(stone);
        tick(stone, 1);
        assertEquals(List.of(), waves(stone));
        Level.Sound burst = bursts(stone).get(0);
        // The burst plays at the struck block's centre, at the quieter volume of 0.6.
        assertEquals(List.of(new Vec3(2.5, 1.5, 0.5), 0.6F, 1.2F), List.of(burst.pos(), burst.volume(), burst.pitch()));

        ServerPlayer open = shooter(3);
        play(open);
        tick(open, 4);
        // 9.3 is 0.5 + 4 × 2.2: four full steps from the shooter's x, the whole of level 3's
        // 4-tick life, so the fifth tick removes it.
        assertEquals(9.3, waves(open).get(0).getX(), 1e-6);
        tick(open, 1);
        assertEquals(List.of(), waves(open));
    }

    @Test
    void waveDisablesABlockingShield() {
        ServerPlayer shooter = shooter(1);
        ServerPlayer blocker = new ServerPlayer(HOST.server, level(shooter));
        blocker.setPos(2, 0, 0.5);
        blocker.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
        blocker.startUsingItem(InteractionHand.MAIN_HAND);
        shooter.level().addFreshEntity(blocker);
        assertTrue(blocker.isBlocking());
        play(shooter);
        tick(shooter, 1);
        assertFalse(blocker.isUsingItem());
        // Entity event 30 is the game's shield-break event, and it is the only entity event the
        // level recorded.
        assertEquals(List.of(new Level.EntityEvent(blocker, (byte) 30)), sent(shooter, Level.EntityEvent.class));
        assertEquals(19.0F, blocker.getHealth());
        tick(shooter, 50);
        // Half the shield cooldown is left 50 ticks after the hit, which fits a 100-tick cooldown.
        assertEquals(0.5F, blocker.getCooldowns().getCooldownPercent(Items.SHIELD, 0), 1e-6);
    }

    @Test
    void cooldownRefusesThenAllowsTheNextWave() {
        ServerPlayer player = shooter(1);
        play(player);
        tick(player, 99);
        assertEquals(InteractionResult.FAIL, play(player));
        tick(player, 1);
        // One tick later the 100-tick cooldown of level 1 is over and the shot goes through.
        assertEquals(InteractionResult.CONSUME, play(player));
        assertEquals(1, waves(player).size());
        // The second shot, at game time 100, ends its cooldown at 100 + 100 = 200.
        assertEquals(200L, player.getItemInHand(InteractionHand.MAIN_HAND).get(GroovyComponents.RESONANCE_COOLDOWN_UNTIL.get()));
    }
}
