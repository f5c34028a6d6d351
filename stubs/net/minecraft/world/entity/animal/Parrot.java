// Stand-in for Minecraft's Parrot: only its dancing (not its code).
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Parrot extends LivingEntity {
    private boolean partyParrot;

    public Parrot(EntityType<? extends Parrot> type, Level level) { super(type, level); }

    /**
     * The jukebox position is ignored, so the parrot never stops dancing because of distance.
     */
    public void setRecordPlayingNearby(BlockPos jukebox, boolean partyParrot) { this.partyParrot = partyParrot; }

    public boolean isPartyParrot() { return partyParrot; }
}
