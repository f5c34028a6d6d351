// Stand-in for Minecraft's ServerLevel (not its code).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // Only records the call and returns 1, not the game's count of players reached.
        sent.add(new Particles(type, new Vec3(x, y, z), count, new Vec3(xDist, yDist, zDist), speed));
        return 1;
    }

    public record Particles(ParticleOptions type, Vec3 pos, int count, Vec3 offset, double speed) {
    }
}
