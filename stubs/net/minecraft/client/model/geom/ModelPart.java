// Stand-in for Minecraft's ModelPart: its rotations (not its code).
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
}
