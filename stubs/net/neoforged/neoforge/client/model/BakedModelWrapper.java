// Stand-in for NeoForge's BakedModelWrapper (not its code).
package net.neoforged.neoforge.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;

public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;

    public BakedModelWrapper(T originalModel) { this.originalModel = originalModel; }

    public ItemOverrides getOverrides() { return originalModel.getOverrides(); }

    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
        return originalModel.applyTransform(context, poseStack, leftHand);
    }
}
