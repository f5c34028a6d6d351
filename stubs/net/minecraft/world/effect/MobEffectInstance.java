// Stand-in for Minecraft's MobEffectInstance (not its code).
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect getEffect, int getDuration, int getAmplifier, boolean isAmbient, boolean isVisible) {
}
