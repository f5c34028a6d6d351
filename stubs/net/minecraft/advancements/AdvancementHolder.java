// Stand-in for Minecraft's AdvancementHolder: only its id (not its code).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id) {
}
