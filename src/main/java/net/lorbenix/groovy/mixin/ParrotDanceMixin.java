package net.lorbenix.groovy.mixin;

import net.lorbenix.groovy.ParrotDance;
import net.minecraft.world.entity.animal.Parrot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Parrot.class)
abstract class ParrotDanceMixin {
    @Shadow
    private boolean partyParrot;

    // aiStep ends the dance when no jukebox stands at the recorded position; a chord's dance window
    // keeps it going until ParrotDance lets it lapse.
    @Inject(method = "aiStep", at = @At("TAIL"))
    private void groovy$keepChordDance(CallbackInfo ci) {
        if (ParrotDance.isForced((Parrot) (Object) this)) {
            this.partyParrot = true;
        }
    }
}
