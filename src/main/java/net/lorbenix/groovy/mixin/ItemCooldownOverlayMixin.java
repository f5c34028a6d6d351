/*
 * Replaces the cooldown fraction that GuiGraphics uses when drawing an item's cooldown overlay, so
 * the value can come from start and end game times stored on the stack itself. The redirect tries
 * the resonance pair, then the harmony pair, and only then the item-wide ItemCooldowns value. The
 * helper turns each start/end pair into the fraction of cooldown still left.
 */
package net.lorbenix.groovy.mixin;

import javax.annotation.Nullable;

import net.lorbenix.groovy.instrument.GroovyComponents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(GuiGraphics.class)
abstract class ItemCooldownOverlayMixin {
    // Per-stack cooldown components take priority over the item-wide cooldown.
    @Redirect(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemCooldowns;getCooldownPercent(Lnet/minecraft/world/item/Item;F)F"))
    private float groovy$stackScopedCooldownPercent(ItemCooldowns instance, Item item, float partialTick, Font font, ItemStack stack,
                                                    int x, int y, @Nullable String text) {
        // Resonance is checked before harmony, so when both are active on one stack, the resonance
        // cooldown is the one drawn.
        Float resonancePercent = stackCooldownPercent(
                stack,
                GroovyComponents.RESONANCE_COOLDOWN_START.get(),
                GroovyComponents.RESONANCE_COOLDOWN_UNTIL.get(),
                partialTick
        );
        if (resonancePercent != null) {
            return resonancePercent;
        }

        Float harmonyPercent = stackCooldownPercent(
                stack,
                GroovyComponents.HARMONY_COOLDOWN_START.get(),
                GroovyComponents.HARMONY_COOLDOWN_UNTIL.get(),
                partialTick
        );
        if (harmonyPercent != null) {
            return harmonyPercent;
        }

        // Stacks without an active stack-scoped cooldown get the same result as the call this
        // redirect replaced.
        return instance.getCooldownPercent(item, partialTick);
    }

    /**
     * Returns null whenever no stack cooldown applies, which tells the caller to try the next
     * source.
     */
    private static @Nullable Float stackCooldownPercent(ItemStack stack,
                                                        net.minecraft.core.component.DataComponentType<Long> startType,
                                                        net.minecraft.core.component.DataComponentType<Long> untilType,
                                                        float partialTick) {
        Long start = stack.get(startType);
        Long until = stack.get(untilType);
        var level = Minecraft.getInstance().level;
        if (start == null || until == null || level == null) {
            return null;
        }

        // Adding partialTick gives a fractional time, so the overlay shrinks smoothly between
        // ticks.
        double now = level.getGameTime() + partialTick;
        // An expired cooldown yields null rather than 0, so a later source can still be shown.
        if (now >= until) {
            return null;
        }

        // For example, start 100, until 200 and now 150.5 give 49.5 / 100 = 0.495, and the clamp
        // keeps the result within 0 to 1 when now is before start.
        double total = until - start;
        double remaining = until - now;
        return Mth.clamp((float) (remaining / total), 0.0F, 1.0F);
    }
}
