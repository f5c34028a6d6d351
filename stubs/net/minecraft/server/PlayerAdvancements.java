// Stand-in for Minecraft's PlayerAdvancements: the criteria awarded to one player (not its code).
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();

    // Records the criterion if the advancement has one of that name.
    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.criteria().contains(criterion)
                && awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    public Set<String> awarded(ResourceLocation id) { return awarded.getOrDefault(id, Set.of()); }
}
