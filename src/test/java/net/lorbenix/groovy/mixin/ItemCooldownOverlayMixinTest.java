/*
 * Checks which cooldown fraction the overlay's redirect method returns for a guitar stack: a
 * running Resonance cooldown wins, then a running Harmony one, else the item-wide cooldown. The
 * method is found by its name and parameter list and invoked by reflection on an anonymous
 * instance.
 */
package net.lorbenix.groovy.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.GameHost;
import java.lang.reflect.Method;
import net.lorbenix.groovy.Groovy;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The mixin is not applied here, so the redirect's method is called as the game's redirected call would. */
class ItemCooldownOverlayMixinTest {
    @Test
    void barShowsTheRunningResonanceThenHarmonyCooldownElseTheItemWideOne() throws Exception {
        // The boot creates the registries, the mod's components and the client level that the game
        // time below is read from.
        GameHost.get();
        Method redirect = ItemCooldownOverlayMixin.class.getDeclaredMethod("groovy$stackScopedCooldownPercent",
                ItemCooldowns.class, Item.class, float.class, Font.class, ItemStack.class, int.class, int.class, String.class);
        redirect.setAccessible(true);
        ItemCooldownOverlayMixin overlay = new ItemCooldownOverlayMixin() { };
        ItemStack stack = new ItemStack(Groovy.GUITAR.get());
        ItemCooldowns cooldowns = new ItemCooldowns();
        cooldowns.addCooldown(stack.getItem(), 10);
        long now = Minecraft.getInstance().level.getGameTime();
        // The arguments follow the parameter list above; 0.5F is the partial tick, so the
        // item-wide 10-tick cooldown gives (10 - 0.5) / 10 = 0.95.
        Object[] call = {cooldowns, stack.getItem(), 0.5F, new Font(), stack, 0, 0, null};

        assertEquals(0.95F, (float) redirect.invoke(overlay, call), 1e-6);
        stack.set(GroovyComponents.HARMONY_COOLDOWN_START.get(), now - 50);
        stack.set(GroovyComponents.HARMONY_COOLDOWN_UNTIL.get(), now + 50);
        // Harmony runs from now - 50 to now + 50, leaving (50 - 0.5) / 100 = 0.495.
        assertEquals(0.495F, (float) redirect.invoke(overlay, call), 1e-6);
        stack.set(GroovyComponents.RESONANCE_COOLDOWN_START.get(), now);
        stack.set(GroovyComponents.RESONANCE_COOLDOWN_UNTIL.get(), now + 20);
        // Resonance from now to now + 20 leaves (20 - 0.5) / 20 = 0.975 and takes precedence over
        // Harmony.
        assertEquals(0.975F, (float) redirect.invoke(overlay, call), 1e-6);
        stack.set(GroovyComponents.RESONANCE_COOLDOWN_UNTIL.get(), now);
        // A Resonance cooldown that ends now is over, so the result falls back to Harmony's 0.495.
        assertEquals(0.495F, (float) redirect.invoke(overlay, call), 1e-6);
    }
}
