// Stand-in for FML's ModConfig (not its code).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
