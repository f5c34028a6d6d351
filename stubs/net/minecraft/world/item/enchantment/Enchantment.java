// Stand-in for Minecraft's Enchantment: its definition, written and read in the vanilla JSON shape (not its code).
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;

public record Enchantment(Component description, EnchantmentDefinition definition, HolderSet<Enchantment> exclusiveSet) {
    public static final Codec<Enchantment> DIRECT_CODEC = Codec.of(Enchantment::encode, Enchantment::decode);

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost,
                                                   Cost maxCost, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static Cost constantCost(int cost) { return new Cost(cost, 0); }

    public static Cost dynamicCost(int base, int perLevelAboveFirst) { return new Cost(base, perLevelAboveFirst); }

    public static Builder enchantment(EnchantmentDefinition definition) { return new Builder(definition); }

    private static DataResult<JsonElement> encode(Enchantment enchantment) {
        EnchantmentDefinition d = enchantment.definition;
        JsonObject out = new JsonObject();
        out.add("description", ComponentSerialization.CODEC.encodeStart(enchantment.description).getOrThrow());
        // Only a named tag can be written here, and any other holder set fails the cast, whereas
        // Minecraft's codec also writes a plain list of ids.
        out.addProperty("supported_items", "#" + ((HolderSet.Named<Item>) d.supportedItems).key().location());
        out.addProperty("weight", d.weight);
        out.addProperty("max_level", d.maxLevel);
        out.add("min_cost", Cost.CODEC.encodeStart(d.minCost).getOrThrow());
        out.add("max_cost", Cost.CODEC.encodeStart(d.maxCost).getOrThrow());
        out.addProperty("anvil_cost", d.anvilCost);
        JsonArray slots = new JsonArray();
        d.slots.forEach(slot -> slots.add(slot.name().toLowerCase(Locale.ROOT)));
        out.add("slots", slots);
        if (enchantment.exclusiveSet instanceof HolderSet.Named<Enchantment> named) {
            out.addProperty("exclusive_set", "#" + named.key().location());
        }
        return DataResult.success(out);
    }

    private static DataResult<Enchantment> decode(JsonElement json) {
        try {
            JsonObject in = json.getAsJsonObject();
            return DataResult.success(new Enchantment(ComponentSerialization.CODEC.parse(in.get("description")).getOrThrow(),
                    new EnchantmentDefinition(tag(Registries.ITEM, in.get("supported_items")), in.get("weight").getAsInt(),
                            in.get("max_level").getAsInt(), Cost.CODEC.parse(in.get("min_cost")).getOrThrow(),
                            Cost.CODEC.parse(in.get("max_cost")).getOrThrow(), in.get("anvil_cost").getAsInt(),
                            in.getAsJsonArray("slots").asList().stream()
                                    .map(slot -> EquipmentSlotGroup.valueOf(slot.getAsString().toUpperCase(Locale.ROOT))).toList()),
                    in.has("exclusive_set") ? tag(Registries.ENCHANTMENT, in.get("exclusive_set")) : HolderSet.direct()));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Not a valid enchantment: " + e);
        }
    }

    /**
     * Accepts only a '#'-prefixed tag id and throws on anything else, whereas Minecraft's
     * holder-set codec also reads a single id or a list of ids.
     */
    private static <T> HolderSet<T> tag(ResourceKey<? extends Registry<T>> registry, JsonElement json) {
        String id = json.getAsString();
        if (!id.startsWith("#")) throw new IllegalArgumentException("expected a tag, got " + id);
        return new HolderSet.Named<>(TagKey.create(registry, ResourceLocation.parse(id.substring(1))));
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost,
                                        Cost maxCost, int anvilCost, List<EquipmentSlotGroup> slots) {
    }

    public record Cost(int base, int perLevelAboveFirst) {
        public static final Codec<Cost> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("base").forGetter(Cost::base),
                Codec.INT.fieldOf("per_level_above_first").forGetter(Cost::perLevelAboveFirst)
        ).apply(instance, Cost::new));
    }

    public static class Builder {
        private final EnchantmentDefinition definition;
        private HolderSet<Enchantment> exclusiveSet = HolderSet.direct();

        Builder(EnchantmentDefinition definition) { this.definition = definition; }

        public Builder exclusiveWith(HolderSet<Enchantment> exclusiveSet) {
            this.exclusiveSet = exclusiveSet;
            return this;
        }

        public Enchantment build(ResourceLocation id) {
            return new Enchantment(Component.translatable(Util.makeDescriptionId("enchantment", id)), definition, exclusiveSet);
        }
    }
}
