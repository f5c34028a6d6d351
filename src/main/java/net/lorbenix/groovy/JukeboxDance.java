/*
 * Sends a jukebox start game event at a position, then the matching stop event 20 ticks later.
 * play queues each stop in a static list shared by all levels. Each server tick goes through that
 * list, and the list is emptied when the server stops.
 */
package net.lorbenix.groovy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "groovy")
final class JukeboxDance {
    private static final int DANCE_TICKS = 20;
    private static final List<PendingStop> PENDING = new ArrayList<>();

    private JukeboxDance() {
    }

    static void play(ServerLevel level, BlockPos pos) {
        level.gameEvent(null, GameEvent.JUKEBOX_PLAY, pos);
        // The stop tick is measured on this level's own game clock.
        PENDING.add(new PendingStop(level, pos, level.getGameTime() + DANCE_TICKS));
    }

    @SubscribeEvent
    static void onServerTick(ServerTickEvent.Post event) {
        // Each entry is checked against its own level's time and fires on the first tick at or
        // after its due tick.
        PENDING.removeIf(pending -> {
            if (pending.level().getGameTime() < pending.fireAtTick()) {
                return false;
            }
            pending.level().gameEvent(null, GameEvent.JUKEBOX_STOP_PLAY, pending.pos());
            return true;
        });
    }

    @SubscribeEvent
    static void onServerStopped(ServerStoppedEvent event) {
        // The stopped server's levels never tick again, so their stops would never fire.
        PENDING.clear();
    }

    private record PendingStop(ServerLevel level, BlockPos pos, long fireAtTick) {
    }
}
