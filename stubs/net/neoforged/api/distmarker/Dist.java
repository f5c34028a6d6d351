// Stand-in for NeoForge's Dist (not its code).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
