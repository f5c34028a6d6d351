// Stand-in for Minecraft's SimpleBakedModel: stands for the model baked at a location (not its code).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemOverrides;

public record SimpleBakedModel(ModelResourceLocation location) implements BakedModel {
    public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
}
