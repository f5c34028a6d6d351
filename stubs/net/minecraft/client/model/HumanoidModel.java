// Stand-in for Minecraft's HumanoidModel: its arms and arm poses (not its code).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();

    // A class here, not an enum, so that an EnumProxy can make new poses as the game's enum extension does.
    public static class ArmPose {
        private final IArmPoseTransformer transformer;

        public ArmPose(boolean twoHanded, IArmPoseTransformer transformer) { this.transformer = transformer; }

        public void applyTransform(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
            transformer.applyTransform(model, entity, arm);
        }
    }
}
