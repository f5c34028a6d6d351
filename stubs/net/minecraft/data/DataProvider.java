// Stand-in for Minecraft's DataProvider (not its code).
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
