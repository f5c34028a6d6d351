// The example: boots the mod in the stand-in host, prints what it registered, then plays the guitar once.
package host;

import java.nio.file.Path;
import java.util.List;

import net.lorbenix.groovy.Groovy;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.minecraft.client.Minecraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;

public final class Example {
    private Example() { }

    public static void main(String[] args) throws Exception {
        GameHost host = GameHost.get();
        if (args.length > 0 && args[0].equals("data")) {
            host.runData(Path.of(args.length > 1 ? args[1] : "src/generated/resources"));
            System.out.println("Data written.");
            return;
        }
        System.out.println("Registered:");
        for (var registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE)) {
            registry.listElements().filter(h -> h.key().location().getNamespace().equals(Groovy.MODID))
                    .forEach(h -> System.out.println("  " + registry.key().location() + " " + h.key().location()));
        }
        HolderLookup.Provider loaded = Minecraft.getInstance().level.registryAccess();
        for (var key : List.of(Registries.ENCHANTMENT, Registries.DAMAGE_TYPE)) {
            loaded.lookupOrThrow(key).listElements().forEach(h -> System.out.println("  " + key.location() + " " + h.key().location()));
        }
        loaded.lookupOrThrow(GroovyRegistries.INSTRUMENT).listElements().forEach(h ->
                System.out.println("  groovy:instrument " + h.key().location() + " with " + h.value().chords().size() + " chords"));
        host.container.getConfig(ModConfig.Type.COMMON).getValues().forEach(v -> System.out.println("  config " + v.getPath() + " = " + v.get()));
        System.out.println("Tools and utilities tab:");
        for (ItemStack stack : host.toolsTab) {
            System.out.println("  " + stack + describe(stack));
        }

        ItemStack guitar = new ItemStack(Groovy.GUITAR.get());
        ServerPlayer player = host.spawnPlayer(guitar);
        player.level().setBlockAndUpdate(new BlockPos(3, 0, 0), Blocks.CAMPFIRE.defaultBlockState());
        System.out.println("The player plays the guitar looking straight ahead, a campfire nearby:");
        System.out.println("  use: " + guitar.getItem().use(player.level(), player, InteractionHand.MAIN_HAND).getResult()
                + ", use duration " + guitar.getUseDuration(player));
        for (int i = 0; i < 20; i++) {
            host.tick((ServerLevel) player.level());
        }
        player.level().sent.forEach(sent -> System.out.println("  " + sent));
        for (String id : new String[]{"get_into_the_groove", "campfire_song"}) {
            System.out.println("  advancement groovy:" + id + " " + player.getAdvancements().awarded(ResourceLocation.fromNamespaceAndPath("groovy", id)));
        }
    }

    private static String describe(ItemStack stack) {
        var name = stack.get(DataComponents.ITEM_NAME);
        var modelData = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        return (name == null ? "" : " named " + name.getString()) + (modelData == null ? "" : " model data " + modelData.value());
    }
}
