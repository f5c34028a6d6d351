// Stand-in for FML's FMLEnvironment: the stand-in host runs as the client (not its code).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() { }
}
