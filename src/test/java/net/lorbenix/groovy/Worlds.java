/*
 * Helpers the tests share over the single GameHost boot: they look up registry entries, build a
 * player holding an enchanted guitar, make the game's use call, advance a level and read what the
 * level recorded as sent. Every player gets its own level, so ticks and records never mix between
 * tests.
 */
package net.lorbenix.groovy;

import host.GameHost;
import java.util.List;
import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

/** The one boot of the mod that the tests share, and the calls the game makes on it. */
final class Worlds {
    static final GameHost HOST = GameHost.get();
    /**
     * This runs after HOST in static initialisation order, so the boot has already given the
     * client its level; reordering the two fields would read a level that does not exist yet.
     */
    static final HolderLookup.Provider REGISTRIES = Minecraft.getInstance().level.registryAccess();

    private Worlds() {
    }

    static <T> Holder.Reference<T> holder(ResourceKey<? extends Registry<T>> registry, String id) {
        return REGISTRIES.lookupOrThrow(registry).get(ResourceKey.create(registry, ResourceLocation.parse(id))).orElseThrow();
    }

    static Holder.Reference<GroovyInstrument> instrument(String path) {
        return holder(GroovyRegistries.INSTRUMENT, "groovy:" + path);
    }

    /** A new world with a player holding a guitar, enchanted with each enchantment id and level given. */
    static ServerPlayer player(Object... enchantments) {
        ItemStack guitar = new ItemStack(Groovy.GUITAR.get());
        // The arguments are read in pairs, an id string then an Integer level; an odd count fails
        // on the missing level and other types fail their casts.
        for (int i = 0; i < enchantments.length; i += 2) {
            guitar.enchant(holder(Registries.ENCHANTMENT, (String) enchantments[i]), (int) enchantments[i + 1]);
        }
        return HOST.spawnPlayer(guitar);
    }

    static ServerLevel level(ServerPlayer player) {
        return (ServerLevel) player.level();
    }

    /** The game's call when the player uses the held item. */
    static InteractionResult play(ServerPlayer player) {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // The item's use is called directly, as the game does on a right click, and only the
        // result of the returned holder is kept.
        return stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND).getResult();
    }

    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            HOST.tick(level(player));
        }
    }

    static <T> List<T> sent(ServerPlayer player, Class<T> type) {
        // The level's record keeps every sent thing in order, so the filtered list keeps that
        // order too.
        return player.level().sent.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
