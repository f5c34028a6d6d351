// Stand-in for Minecraft's AdvancementHolder: its id and criteria names (not its code).
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Set<String> criteria) {
}
