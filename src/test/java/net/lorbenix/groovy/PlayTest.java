/*
 * Checks a guitar play on the server: how pitch picks the chord, and the sound, note particles,
 * game event and advancement it sends; how nearby wool, carpet, amethyst, a block overhead and
 * campfires change it; when cooldowns or an unknown instrument refuse it; how long a use lasts;
 * and the jukebox start and stop events that follow. Each test makes its own player with player()
 * and reads results back through sent.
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
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.Test;

class PlayTest {
    /**
     * Returns the criteria of that groovy advancement the player has been awarded.
     */
    private static Set<String> awarded(ServerPlayer player, String advancement) {
        return player.getAdvancements().awarded(ResourceLocation.fromNamespaceAndPath("groovy", advancement));
    }

    /**
     * Places the block at the given position in a fresh player's level, plays once and returns the
     * sounds sent, in order.
     */
    private static List<Level.Sound> playNear(Block block, int x, int y, int z) {
        ServerPlayer player = player();
        player.level().setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
        play(player);
        return sent(player, Level.Sound.class);
    }

    @Test
    void playPicksTheChordByPitchAndAnnouncesIt() {
        ServerPlayer player = player();
        player.setXRot(-90);
        assertEquals(InteractionResult.CONSUME, play(player));
        assertTrue(player.isUsingItem());
        Level.Sound sound = sent(player, Level.Sound.class).get(0);
        assertSame(Groovy.MAJOR6_9_CHORD.get(), sound.sound());
        assertEquals(List.of(player.position(), 1.0F, 1.0F), List.of(sound.pos(), sound.volume(), sound.pitch()));
        List<ServerLevel.Particles> notes = sent(player, ServerLevel.Particles.class);
        assertEquals(3, notes.size());
        // Each note is sent with count 0, so its x offset is used as the note color, 0 for chord
        // 0, and each lies 0.35 from the vertical axis at x = 0, z = 0.
        for (ServerLevel.Particles note : notes) {
            assertEquals(List.of(ParticleTypes.NOTE, 0, 0.0), List.of(note.type(), note.count(), note.offset().x));
            assertEquals(0.35, Math.hypot(note.pos().x, note.pos().z), 1e-6);
        }
        Level.GameEventSent event = sent(player, Level.GameEventSent.class).get(0);
        assertEquals(List.of(GameEvent.INSTRUMENT_PLAY, player.position(), player), List.of(event.event(), event.pos(), event.entity()));
        assertEquals(Set.of("played"), awarded(player, "get_into_the_groove"));
        assertEquals(Set.of(), awarded(player, "campfire_song"));

        ServerPlayer down = player();
        // Looking down picks the last chord with color 11 / 11 = 1.0; with sneaking set, the
        // expected pitch is 0.5 instead of 1.0.
        down.setXRot(90);
        down.setShiftKeyDown(true);
        play(down);
        assertSame(Groovy.ALT_DOMINANT_CHORD.get(), sent(down, Level.Sound.class).get(0).sound());
        assertEquals(0.5F, sent(down, Level.Sound.class).get(0).pitch());
        assertEquals(1.0, sent(down, ServerLevel.Particles.class).get(0).offset().x, 1e-6);

        ServerPlayer ahead = player();
        // Pitch 0 falls in band (0 + 90) / 15 = 6, so the color is 6 / 11.
        play(ahead);
        assertSame(Groovy.MINOR7_CHORD.get(), sent(ahead, Level.Sound.class).get(0).sound());
        assertEquals(6 / 11.0, sent(ahead, ServerLevel.Particles.class).get(0).offset().x, 1e-6);
    }

    @Test
    void blocksAroundShapeThePlay() {
        // Wool one block off on x, y and z, or carpet just below, muffles the chord to 0.35; wool
        // two blocks away counts only once ACOUSTICS_CLOSE_RANGE_BLOCKS is 2, and the finally
        // block restores 1 because the config is shared by every test.
        assertEquals(List.of(0.35F), playNear(Blocks.WHITE_WOOL, 1, 1, -1).stream().map(Level.Sound::volume).toList());
        assertEquals(0.35F, playNear(Blocks.WHITE_CARPET, 0, -1, 0).get(0).volume());
        assertEquals(1.0F, playNear(Blocks.WHITE_WOOL, 2, 0, 0).get(0).volume());
        GroovyConfig.ACOUSTICS_CLOSE_RANGE_BLOCKS.set(2);
        try {
            assertEquals(0.35F, playNear(Blocks.WHITE_WOOL, 2, 0, 0).get(0).volume());
        } finally {
            GroovyConfig.ACOUSTICS_CLOSE_RANGE_BLOCKS.set(1);
        }

        // Amethyst nearby raises the chord's pitch to 1.15 and adds a chime at full volume and
        // pitch 1.5, sent at 0.5, 0.5, 0.5 rather than at the amethyst.
        List<Level.Sound> amethyst = playNear(Blocks.AMETHYST_BLOCK, -1, 0, 1);
        assertEquals(1.15F, amethyst.get(0).pitch(), 1e-6);
        assertEquals(List.of(SoundEvents.AMETHYST_BLOCK_CHIME, 1.0F, 1.5F, new Vec3(0.5, 0.5, 0.5)),
                List.of(amethyst.get(1).sound(), amethyst.get(1).volume(), amethyst.get(1).pitch(), amethyst.get(1).pos()));

        // A block nine up returns the same chord as a second sound, quieter and lower, at 0, 1, 0.
        List<Level.Sound> cave = playNear(Blocks.STONE, 0, 9, 0);
        assertSame(cave.get(0).sound(), cave.get(1).sound());
        assertEquals(List.of(new Vec3(0, 1, 0), 0.3F, 0.8F), List.of(cave.get(1).pos(), cave.get(1).volume(), cave.get(1).pitch()));

        ServerPlayer campfire = player();
        campfire.level().setBlockAndUpdate(new BlockPos(5, -3, -5), Blocks.CAMPFIRE.defaultBlockState());
        play(campfire);
        assertEquals(Set.of("performed"), awarded(campfire, "campfire_song"));
        ServerPlayer farCampfire = player();
        farCampfire.level().setBlockAndUpdate(new BlockPos(0, 4, 0), Blocks.CAMPFIRE.defaultBlockState());
        play(farCampfire);
        assertEquals(Set.of(), awarded(farCampfire, "campfire_song"));
    }

    @Test
    void playFailsWhileAPowerCoolsDownOrWithoutAnInstrument() {
        for (var until : List.of(GroovyComponents.RESONANCE_COOLDOWN_UNTIL, GroovyComponents.HARMONY_COOLDOWN_UNTIL)) {
            ServerPlayer player = player();
            // With 2 stored, play fails after one tick, sending nothing and starting no use, and
            // works after the second, so the stored tick is the first one that allows play.
            player.getItemInHand(InteractionHand.MAIN_HAND).set(until.get(), 2L);
            tick(player, 1);
            assertEquals(InteractionResult.FAIL, play(player));
            assertEquals(List.of(), player.level().sent);
            assertFalse(player.isUsingItem());
            tick(player, 1);
            assertEquals(InteractionResult.CONSUME, play(player));
        }
        // An InstrumentItem whose key names no loaded instrument fails to play and reports a use
        // duration of 0.
        Item noInstrument = new InstrumentItem(new Item.Properties(),
                ResourceKey.create(GroovyRegistries.INSTRUMENT, ResourceLocation.fromNamespaceAndPath("groovy", "missing")));
        ServerPlayer player = HOST.spawnPlayer(new ItemStack(noInstrument));
        assertEquals(InteractionResult.FAIL, play(player));
        assertEquals(0, player.getItemInHand(InteractionHand.MAIN_HAND).getUseDuration(player));
    }

    @Test
    void useDurationIsTheChordsOwnOrRhythmsRepeat() {
        ServerPlayer player = player();
        ItemStack guitar = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Without rhythm the use lasts as long as the chosen chord: 106 for the guitar, and 40 and
        // 60 for red's chords at pitch -90 and 90.
        assertEquals(106, guitar.getUseDuration(player));
        guitar.set(GroovyComponents.INSTRUMENT.get(), Worlds.instrument("red"));
        player.setXRot(-90);
        assertEquals(40, guitar.getUseDuration(player));
        player.setXRot(90);
        assertEquals(60, guitar.getUseDuration(player));

        ItemStack rhythm = player("groovy:rhythm", 1).getItemInHand(InteractionHand.MAIN_HAND);
        // With rhythm the use lasts RHYTHM_REPEAT_TICKS whatever the chord; the finally block
        // restores 10 for other tests.
        assertEquals(10, rhythm.getUseDuration(player));
        GroovyConfig.RHYTHM_REPEAT_TICKS.set(25);
        try {
            assertEquals(25, rhythm.getUseDuration(player));
        } finally {
            GroovyConfig.RHYTHM_REPEAT_TICKS.set(10);
        }
    }

    @Test
    void jukeboxStopsTwentyTicksAfterThePlay() {
        ServerPlayer player = player();
        player.setPos(3.5, 64, -2.5);
        play(player);
        // Jukebox events are sent at the center of the player's block, 3.5, 64.5, -2.5.
        Vec3 block = Vec3.atCenterOf(player.blockPosition());
        List<Object> expected = List.of(List.of(GameEvent.JUKEBOX_PLAY, block));
        // The stop comes exactly 20 ticks after the play, and five more ticks add nothing.
        tick(player, 19);
        assertEquals(expected, jukebox(player));
        tick(player, 1);
        assertEquals(List.of(expected.get(0), List.of(GameEvent.JUKEBOX_STOP_PLAY, block)), jukebox(player));
        tick(player, 5);
        assertEquals(2, jukebox(player).size());
    }

    @Test
    void aStoppedServerDropsItsPendingJukeboxStop() {
        ServerPlayer player = player();
        play(player);
        // Stopping the server drops the scheduled stop, so after 20 ticks only the start has been
        // sent.
        HOST.gameBus.post(new ServerStoppedEvent());
        tick(player, 20);
        assertEquals(1, jukebox(player).size());
    }

    private static List<Object> jukebox(ServerPlayer player) {
        // Drops INSTRUMENT_PLAY and turns each remaining event into an event and position pair, so
        // results compare as plain lists.
        return sent(player, Level.GameEventSent.class).stream().filter(e -> e.event() != GameEvent.INSTRUMENT_PLAY)
                .map(e -> (Object) List.of(e.event(), e.pos())).toList();
    }
}
