// Stand-in for Minecraft's ProfilerFiller (not its code).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
