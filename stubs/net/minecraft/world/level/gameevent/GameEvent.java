// Stand-in for Minecraft's GameEvent (not its code).
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent INSTRUMENT_PLAY = new GameEvent("instrument_play");
    public static final GameEvent JUKEBOX_PLAY = new GameEvent("jukebox_play");
    public static final GameEvent JUKEBOX_STOP_PLAY = new GameEvent("jukebox_stop_play");
}
