/*
 * Checks the Harmony field a play creates: the two ring particles and chime it sends, the cooldown
 * stored on the guitar, the Regeneration granted on later ticks to players inside, and that a
 * stopped server drops pending fields. Extra players are placed beside the caster, and their
 * positions decide who is inside.
 */
package net.lorbenix.groovy;

import static net.lorbenix.groovy.Worlds.HOST;
import static net.lorbenix.groovy.Worlds.level;
import static net.lorbenix.groovy.Worlds.play;
import static net.lorbenix.groovy.Worlds.player;
import static net.lorbenix.groovy.Worlds.sent;
import static net.lorbenix.groovy.Worlds.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.Test;

class HarmonyTest {
    /**
     * Spawns a second player in the caster's level at the given spot, so it can stand inside or
     * outside the field.
     */
    private static ServerPlayer visitor(ServerPlayer caster, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(HOST.server, level(caster));
        player.setPos(x, y, z);
        caster.level().addFreshEntity(player);
        return player;
    }

    @Test
    void fieldGrantsRegenerationOnceToPlayersInsideUntilItEnds() {
        ServerPlayer caster = player("groovy:harmony", 2);
        // For a level 2 field, 1.9 on every axis is expected inside, while 2.1 across or 1.1 below
        // is outside.
        ServerPlayer inside = visitor(caster, 1.9, 1.9, -1.9);
        ServerPlayer outside = visitor(caster, 2.1, 0, 0);
        ServerPlayer below = visitor(caster, 0, -1.1, 0);
        play(caster);
        // The play's three note particles come first, so the rings sit at 3 and 4; x 0 and 1 with
        // count 0 is how HarmonyRingParticle tells them apart.
        List<ServerLevel.Particles> rings = sent(caster, ServerLevel.Particles.class).subList(3, 5);
        assertEquals(List.of(Groovy.HARMONY_RING_PARTICLE.get(), 0.0, 0), List.of(rings.get(0).type(), rings.get(0).offset().x, rings.get(0).count()));
        assertEquals(List.of(Groovy.HARMONY_RING_PARTICLE.get(), 1.0, 0), List.of(rings.get(1).type(), rings.get(1).offset().x, rings.get(1).count()));
        Level.Sound chime = sent(caster, Level.Sound.class).get(1);
        assertEquals(List.of(SoundEvents.AMETHYST_BLOCK_CHIME, 0.6F, 1.4F), List.of(chime.sound(), chime.volume(), chime.pitch()));
        // 600 is the first tick at which a new field may be cast, as the cooldown test shows.
        assertEquals(600L, caster.getItemInHand(InteractionHand.MAIN_HAND).get(GroovyComponents.HARMONY_COOLDOWN_UNTIL.get()));

        // Effects come on the next tick, not during play: Regeneration at amplifier 1 for 300
        // ticks, to the caster as well.
        tick(caster, 1);
        MobEffectInstance granted = inside.getActiveEffects().iterator().next();
        assertEquals(List.of(MobEffects.REGENERATION, 300, 1), List.of(granted.getEffect(), granted.getDuration(), granted.getAmplifier()));
        assertEquals(1, caster.getActiveEffects().size());
        assertEquals(0, outside.getActiveEffects().size());
        assertEquals(0, below.getActiveEffects().size());

        inside.setPos(9, 0, 0);
        tick(caster, 1);
        inside.setPos(0, 0, 0);
        tick(caster, 1);
        // Leaving and coming back grants nothing new: the effect is the same instance, not a
        // renewed one.
        assertSame(granted, inside.getActiveEffects().iterator().next());

        // After 200 ticks in all the field is gone, so a player stepping in on the 201st tick gets
        // nothing.
        tick(caster, 197);
        outside.setPos(0, 0, 0);
        tick(caster, 1);
        assertEquals(0, outside.getActiveEffects().size());
    }

    @Test
    void aStoppedServerDropsItsFields() {
        ServerPlayer caster = player("groovy:harmony", 1);
        play(caster);
        HOST.gameBus.post(new ServerStoppedEvent());
        // Stopped before its first tick, the field never grants anything, not even to the caster.
        tick(caster, 1);
        assertEquals(0, caster.getActiveEffects().size());
    }

    @Test
    void harmonyCooldownRefusesThenAllowsANewField() {
        ServerPlayer caster = player("groovy:harmony", 1);
        play(caster);
        tick(caster, 599);
        assertEquals(InteractionResult.FAIL, play(caster));
        tick(caster, 1);
        assertEquals(InteractionResult.CONSUME, play(caster));
        // Two fields were cast, each sending two rings, so four in all.
        assertEquals(4, sent(caster, ServerLevel.Particles.class).stream().filter(p -> p.type() == Groovy.HARMONY_RING_PARTICLE.get()).count());
    }
}
