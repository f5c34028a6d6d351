/*
 * An item that plays a chord picked from how far the player looks up or down, with the sound
 * shaped by the blocks around them. use resolves the instrument from the stack's component or the
 * item's registry default, picks the chord with ChordSelector and checks the cooldown on the
 * server. On the server it then plays the sound, particles, game events and advancements, and runs
 * the Resonance and Harmony hooks. getUseDuration repeats the same chord choice, or uses a
 * configured length under Rhythm. Acoustics scans nearby blocks once per play, and its flags set
 * volume, pitch, echo and chime.
 */
package net.lorbenix.groovy;

import java.util.List;
import java.util.Optional;

import net.lorbenix.groovy.enchantment.GroovyEnchantments;
import net.lorbenix.groovy.enchantment.InstrumentEnchantments;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class InstrumentItem extends Item {
    /**
     * Registry key used when the stack has no instrument component; if the key is not in the
     * registry, getInstrument is empty and use fails.
     */
    private final ResourceKey<GroovyInstrument> defaultInstrument;

    public InstrumentItem(Item.Properties properties, ResourceKey<GroovyInstrument> defaultInstrument) {
        super(properties);
        this.defaultInstrument = defaultInstrument;
    }

    @Override
    public int getEnchantmentValue() {
        // Enchantability of 10, which sets how strong the enchanting table's random enchantments
        // can be for this item.
        return 10;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // Only stacks whose maximum size is 1 can be enchanted, so a stackable form of the item is
        // refused.
        return stack.getMaxStackSize() == 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The lookup runs on both client and server, so both sides pick the same chord from the
        // same pitch.
        Optional<Holder<GroovyInstrument>> instrument = this.getInstrument(stack, level);
        if (instrument.isEmpty()) {
            return InteractionResultHolder.fail(stack);
        }
        List<GroovyInstrument.Chord> chords = instrument.get().value().chords();
        // The chord index comes from the player's x rotation; getUseDuration does the same
        // calculation, so the use time matches the chord that plays.
        int chordIndex = ChordSelector.forPitch(player.getXRot(), chords.size());
        GroovyInstrument.Chord chord = chords.get(chordIndex);
        // The cooldown is only checked on the server; on the client the level is not a
        // ServerLevel, so this check is skipped.
        if (level instanceof ServerLevel sl && InstrumentEnchantments.isOnCooldown(stack, sl)) {
            return InteractionResultHolder.fail(stack);
        }
        // Starting use makes the item last getUseDuration ticks.
        player.startUsingItem(hand);
        // Sound, effects and enchantment hooks need both a server level and a server player.
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            this.play(serverLevel, serverPlayer, chordIndex, chord);
            // Enchantment levels are read on each use and are 0 when the stack lacks the
            // enchantment.
            InstrumentEnchantments.tryFireResonance(serverLevel, serverPlayer, stack,
                    enchantLevel(stack, level, GroovyEnchantments.RESONANCE));
            InstrumentEnchantments.tryApplyHarmony(serverLevel, serverPlayer, stack,
                    enchantLevel(stack, level, GroovyEnchantments.HARMONY));
        }
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Optional<Holder<GroovyInstrument>> instrument = this.getInstrument(stack, entity.level());
        if (instrument.isEmpty()) {
            return 0;
        }
        // Rhythm replaces the chord's own duration with the configured repeat length, whatever the
        // enchantment level.
        if (enchantLevel(stack, entity.level(), GroovyEnchantments.RHYTHM) > 0) {
            return GroovyConfig.RHYTHM_REPEAT_TICKS.get();
        }
        List<GroovyInstrument.Chord> chords = instrument.get().value().chords();
        // Same pitch-based index as in use, so the duration belongs to the chord being held.
        return chords.get(ChordSelector.forPitch(entity.getXRot(), chords.size())).useDuration();
    }

    /**
     * Finds the enchantment holder in the world's registry and reads its level on the stack; an
     * unregistered key gives 0, while a missing enchantment registry makes lookupOrThrow throw.
     */
    private static int enchantLevel(ItemStack stack, Level level, ResourceKey<Enchantment> enchantment) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchantment)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, stack)).orElse(0);
    }

    private void play(ServerLevel level, ServerPlayer player, int chordIndex, GroovyInstrument.Chord chord) {
        // Shifting drops the whole chord an octave.
        float pitch = player.isShiftKeyDown() ? 0.5F : 1.0F;
        // The block scan runs on every play, and its four flags drive everything below.
        Acoustics acoustics = Acoustics.around(level, player.blockPosition());
        // Wool or carpet within close range dampens all sounds to 0.35 volume, including the echo
        // and the chime.
        float volume = acoustics.wool ? 0.35F : 1.0F;

        SoundEvent sound = chord.sound().value();

        // Nearby amethyst raises the pitch by the configured factor.
        if (acoustics.amethyst) {
            // For example, shifting gives 0.5, and a configured boost of 2.0 brings it back to
            // 1.0.
            pitch *= GroovyConfig.AMETHYST_PITCH_BOOST.get().floatValue();
        }

        // Includes the player themselves, so the strummer hears their own instrument too.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
        // The chord index offsets the particle ring's angle, so different chords start rotated.
        spawnChordParticles(level, player, chordIndex, chord.noteColor());
        // Emits the instrument vibration so vibration listeners such as sculk sensors can pick up
        // the playing.
        level.gameEvent(player, GameEvent.INSTRUMENT_PLAY, player.position());
        // Grants the "played" criterion of groovy:get_into_the_groove when that advancement
        // exists.
        award(player, "get_into_the_groove", "played");

        // Without open sky above, a quieter and lower echo plays a block higher.
        if (acoustics.cave) {
            // With volume 1.0 and pitch 1.0, the echo plays at 0.3 volume and 0.8 pitch.
            level.playSound(null, player.getX(), player.getY() + 1.0, player.getZ(), sound, SoundSource.PLAYERS, volume * 0.3F, pitch * 0.8F);
        }

        // Nearby amethyst also adds a chime.
        if (acoustics.amethyst) {
            // The chime keeps a fixed pitch of 1.5, but its volume follows the wool damping.
            level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, volume, 1.5F);
        }

        if (acoustics.campfire) {
            award(player, "campfire_song", "performed");
        }

        // Nearby listeners also receive a jukebox start event, and JukeboxDance sends the stop
        // event later.
        JukeboxDance.play(level, player.blockPosition());
    }

    /**
     * An instrument component on the stack takes priority over the default; the final map only
     * widens the registry reference to a Holder.
     */
    public Optional<Holder<GroovyInstrument>> getInstrument(ItemStack stack, Level level) {
        Holder<GroovyInstrument> explicit = stack.get(GroovyComponents.INSTRUMENT.get());
        if (explicit != null) {
            return Optional.of(explicit);
        }
        return level.registryAccess()
                .lookupOrThrow(GroovyRegistries.INSTRUMENT)
                .get(this.defaultInstrument)
                .map(holder -> holder);
    }

    private static void spawnChordParticles(ServerLevel level, Player player, int chordIndex, float noteColor) {
        // The angle advances 0.2 radians per game tick, so the ring turns over successive plays.
        double angle = level.getGameTime() * 0.2D + chordIndex;
        double y = player.getY() + player.getBbHeight() + 0.35D;

        // Three notes sit 120 degrees apart on a 0.35 radius, each 0.12 blocks above the last;
        // with a count of 0 the offsets are sent as direct data, and the note particle takes its
        // color from the first offset.
        for (int i = 0; i < 3; i++) {
            double particleAngle = angle + i * Math.PI * 2.0D / 3.0D;
            level.sendParticles(
                    ParticleTypes.NOTE,
                    player.getX() + Math.cos(particleAngle) * 0.35D,
                    y + i * 0.12D,
                    player.getZ() + Math.sin(particleAngle) * 0.35D,
                    0,
                    noteColor,
                    0.0D,
                    0.0D,
                    1.0D
            );
        }
    }

    private static void award(ServerPlayer player, String path, String criterion) {
        // Advancements are looked up in the groovy namespace; a missing one is skipped without
        // error.
        AdvancementHolder advancement = player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("groovy", path));
        if (advancement != null) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    /**
     * A snapshot of the surroundings taken from one block scan around the player's position.
     */
    private record Acoustics(boolean campfire, boolean amethyst, boolean wool, boolean cave) {
        private static Acoustics around(ServerLevel level, BlockPos center) {
            boolean campfire = false;
            boolean amethyst = false;
            boolean wool = false;
            // Amethyst and wool only count inside this cube, while a campfire counts anywhere in
            // the full scan box.
            int closeRange = GroovyConfig.ACOUSTICS_CLOSE_RANGE_BLOCKS.get();

            // Scans an 11 by 7 by 11 box, 847 blocks in all; a close range of 5 or more covers the
            // whole box.
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-5, -3, -5), center.offset(5, 3, 5))) {
                BlockState state = level.getBlockState(pos);
                campfire |= CampfireBlock.isLitCampfire(state);

                boolean close = Math.abs(pos.getX() - center.getX()) <= closeRange
                        && Math.abs(pos.getY() - center.getY()) <= closeRange
                        && Math.abs(pos.getZ() - center.getZ()) <= closeRange;
                if (close) {
                    amethyst |= state.is(BlockTags.CRYSTAL_SOUND_BLOCKS);
                    wool |= state.is(BlockTags.WOOL) || state.is(BlockTags.WOOL_CARPETS);
                }
            }

            // The cave flag is true whenever the center block cannot see the sky, even if it is
            // not underground.
            return new Acoustics(campfire, amethyst, wool, !level.canSeeSky(center));
        }
    }
}
