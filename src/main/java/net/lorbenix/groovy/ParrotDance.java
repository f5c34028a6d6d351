/*
 * On the client, when a sound starts whose id matches a chord sound of any registered instrument,
 * parrots near it are set dancing. Each parrot's expiry tick goes into a weak map. isForced tells
 * callers whether that window is still open on the parrot's level clock.
 */
package net.lorbenix.groovy;

import java.util.WeakHashMap;

import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

@EventBusSubscriber(modid = "groovy", value = Dist.CLIENT)
public final class ParrotDance {
    /** How many ticks a parrot keeps dancing after hearing a chord. */
    private static final int DANCE_TICKS = 20;
    /** Radius around the sound in which parrots start dancing. */
    private static final double RANGE = 3.0D;

    /** Game tick until which each parrot is kept dancing. */
    private static final WeakHashMap<Parrot, Long> FORCED_UNTIL = new WeakHashMap<>();

    private ParrotDance() {
    }

    /**
     * Whether the parrot is still within the dance window started by a nearby chord.
     */
    public static boolean isForced(Parrot parrot) {
        // Weak keys let parrots that are no longer referenced drop out of the map.
        Long until = FORCED_UNTIL.get(parrot);
        // The check is inclusive, so a parrot stays forced through start tick plus 20.
        return until != null && parrot.level().getGameTime() <= until;
    }

    @SubscribeEvent
    static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getOriginalSound();
        ClientLevel level = Minecraft.getInstance().level;
        // Sounds that play with no client level loaded, such as on menus, are ignored.
        if (level == null || !ParrotDance.isChordSound(level, sound.getLocation())) {
            return;
        }
        BlockPos pos = BlockPos.containing(sound.getX(), sound.getY(), sound.getZ());
        long forceUntil = level.getGameTime() + DANCE_TICKS;
        // The block's unit box grown by 3 on each side gives a 7 by 7 by 7 search area.
        for (Parrot parrot : level.getEntitiesOfClass(Parrot.class, new AABB(pos).inflate(RANGE))) {
            parrot.setRecordPlayingNearby(pos, true);
            // A later chord replaces the expiry, so repeated playing keeps parrots dancing.
            FORCED_UNTIL.put(parrot, forceUntil);
        }
    }

    private static boolean isChordSound(ClientLevel level, ResourceLocation soundId) {
        // Every chord of every instrument is compared on each sound played, so the cost grows with
        // the total number of chords.
        for (Holder.Reference<GroovyInstrument> instrument : level.registryAccess().lookupOrThrow(GroovyRegistries.INSTRUMENT).listElements().toList()) {
            for (GroovyInstrument.Chord chord : instrument.value().chords()) {
                if (chord.sound().value().getLocation().equals(soundId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
