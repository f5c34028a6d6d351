// Stand-in for Minecraft's Particle (not its code).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    /**
     * Fixed here; the game rolls each particle's lifetime at random.
     */
    protected int lifetime = 20;
    protected float gravity;
    protected float friction = 0.98F;
    protected float alpha = 1.0F;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    /**
     * Adds the deltas directly; the game also collides with blocks when physics is on.
     */
    public void move(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }

    public int getLifetime() { return lifetime; }

    public Vec3 getPos() { return new Vec3(x, y, z); }

    public float getAlpha() { return alpha; }

    public abstract ParticleRenderType getRenderType();
}
