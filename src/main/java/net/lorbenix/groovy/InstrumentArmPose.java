package net.lorbenix.groovy;

import java.util.List;
import java.util.Optional;

import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;

/**
 * Custom instrument-playing arm pose, registered as a NeoForge arm-pose transformer that sets both
 * arms directly.
 *
 * <p>If the held instrument has an animation file, its clips drive the arms: {@code _hold} while
 * not strumming (or once a strum has finished), and the {@code _strum_high}/{@code _strum_low}
 * clips blended by {@code chordFrac}, the pitch-selected chord's rank as a 0..1 fraction. Bones a
 * clip leaves out, and missing clips, use the built-in baseline angles. Instruments without a file
 * get a code-driven fallback pose with a decaying pluck.
 *
 * @see net.neoforged.neoforge.client.IArmPoseTransformer
 */
@OnlyIn(Dist.CLIENT)
public final class InstrumentArmPose {
    /** Extension of the {@link HumanoidModel.ArmPose} enum driven by {@link #apply}. */
    public static final EnumProxy<HumanoidModel.ArmPose> POSE = new EnumProxy<>(
            HumanoidModel.ArmPose.class, true, (IArmPoseTransformer) InstrumentArmPose::apply);

    // Built-in arm angles in degrees, used wherever a clip gives no sample: one for the arm holding
    // the instrument, one for the other arm. Both are mirrored when the left arm holds.
    private static final float[] BASELINE_HOLDING_DEG = {-20.05F, 11.46F, 6.88F};
    /**
     * Entries are x, y and z rotations in degrees. resolvedSample can return these arrays
     * directly, so they must never be written to.
     */
    private static final float[] BASELINE_OTHER_DEG = {-57.3F, -31.51F, 2.86F};

    private InstrumentArmPose() {
    }

    /**
     * NeoForge arm-pose transformer hook (signature fixed by {@link IArmPoseTransformer}).
     *
     * @param model      the player's humanoid model
     * @param entity     the holder
     * @param holdingArm the holder's arm that carries the instrument
     */
    private static void apply(HumanoidModel<?> model, LivingEntity entity, HumanoidArm holdingArm) {
        // The holding arm is the main arm only when the instrument is in the main hand.
        InteractionHand hand = entity.getMainArm() == holdingArm ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack stack = entity.getItemInHand(hand);
        // Any other item leaves the model's arms untouched.
        if (!(stack.getItem() instanceof InstrumentItem instrument)) return;
        Optional<Holder<GroovyInstrument>> holder = instrument.getInstrument(stack, entity.level());
        if (holder.isEmpty()) return;
        // A holder without a registry key has no id, so it gets the fallback pose.
        ResourceLocation instrumentId = holder.get().unwrapKey().map(ResourceKey::location).orElse(null);
        Optional<InstrumentAnimationSet> set = instrumentId == null
                ? Optional.empty() : InstrumentAnimations.forInstrument(instrumentId);
        if (set.isEmpty()) {
            // Instruments without their own animation file still get a readable playing pose.
            boolean strumming = entity.isUsingItem() && entity.getUsedItemHand() == hand;
            fallbackPose(model, holdingArm, entity, hand, stack, strumming, holder.get().value());
            return;
        }

        InstrumentAnimationSet clips = set.get();
        boolean strumming = entity.isUsingItem() && entity.getUsedItemHand() == hand;
        float chordFrac = chordFraction(holder.get().value(), entity);

        if (strumming) {
            // Ticks since use began, converted to seconds, e.g. 30 ticks gives 1.5 s into the
            // stroke.
            float timeSeconds = (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 20.0F;
            // Once the stroke is over, the hold pose shows until the button is released.
            if (isStrumFinished(clips.strumHigh(), clips.strumLow(), timeSeconds)) {
                applyHold(clips.hold(), chordFrac, model, holdingArm);
            } else {
                applyBlended(clips.strumHigh(), clips.strumLow(), chordFrac, timeSeconds, model, holdingArm);
            }
        } else {
            applyHold(clips.hold(), chordFrac, model, holdingArm);
        }
    }

    /** Whether a (held) strum one-shot has run its course and playing should settle to hold. */
    private static boolean isStrumFinished(InstrumentPoseAnimation high, InstrumentPoseAnimation low, float timeSeconds) {
        // The stroke lasts as long as the longer clip. Both missing or zero-length counts as
        // already finished, so the hold pose shows.
        float length = Math.max(high != null ? high.length() : 0F, low != null ? low.length() : 0F);
        if (length <= 0F) return true;
        // One looping clip is enough to keep the strum animating for the whole use.
        boolean looping = (high != null && high.loop()) || (low != null && low.loop());
        return !looping && timeSeconds >= length;
    }

    /** Resting pose; the hold clip is sampled at {@code chordFrac} of its length. */
    private static void applyHold(InstrumentPoseAnimation hold, float chordFrac, HumanoidModel<?> model,
                                  HumanoidArm holdingArm) {
        // The hold clip acts as a still pose picked by chord: the first chord samples frame 0 and
        // the last samples its end. A null clip uses the baseline.
        float timeSeconds = hold != null ? chordFrac * hold.length() : 0F;
        applySingle(hold, timeSeconds, model, holdingArm);
    }

    /** Index of the pitch-selected chord among the instrument's chords, as a 0..1 fraction. A
     * single-chord instrument reads as 0.5. */
    private static float chordFraction(GroovyInstrument instrument, LivingEntity entity) {
        List<GroovyInstrument.Chord> chords = instrument.chords();
        // Returning 0.5 for zero or one chord also avoids dividing by zero in size - 1 below.
        if (chords.size() <= 1) return 0.5F;
        int index = ChordSelector.forPitch(entity.getXRot(), chords.size());
        // E.g. 4 chords with index 2 gives 2/3. This stays within 0..1 only while forPitch returns
        // 0..size-1.
        return (float) index / (chords.size() - 1);
    }

    /** Samples a single clip's transform at a time and applies it, falling back per-arm to the
     *  built-in {@link #BASELINE_HOLDING_DEG} / {@link #BASELINE_OTHER_DEG} for bones the clip
     *  leaves untouched. */
    private static void applySingle(InstrumentPoseAnimation clip, float timeSeconds, HumanoidModel<?> model,
                                    HumanoidArm holdingArm) {
        applyDegrees(resolvedSample(clip, true, timeSeconds), resolvedSample(clip, false, timeSeconds), model, holdingArm);
    }

    /** Crossfades the high strum sample toward the low one by {@code chordFrac}; both clips are
     *  sampled at the same instant of the stroke. */
    private static void applyBlended(InstrumentPoseAnimation high, InstrumentPoseAnimation low, float chordFrac,
                                     float timeSeconds, HumanoidModel<?> model, HumanoidArm holdingArm) {
        applyDegrees(blendedSample(high, low, true, timeSeconds, chordFrac),
                blendedSample(high, low, false, timeSeconds, chordFrac), model, holdingArm);
    }

    /** The high/low clip pair resolved and crossfaded for one arm at one instant. */
    private static float[] blendedSample(InstrumentPoseAnimation high, InstrumentPoseAnimation low,
                                         boolean holding, float timeSeconds, float chordFrac) {
        float[] h = resolvedSample(high, holding, timeSeconds);
        float[] l = resolvedSample(low, holding, timeSeconds);
        // chordFrac 0 gives the pure high sample and 1 the pure low one. A new array keeps the
        // shared baselines unchanged.
        return new float[]{
                Mth.lerp(chordFrac, h[0], l[0]),
                Mth.lerp(chordFrac, h[1], l[1]),
                Mth.lerp(chordFrac, h[2], l[2]),
        };
    }

    /** A clip's per-instant transform with missing bones falling back to the built-in pose. */
    private static float[] resolvedSample(InstrumentPoseAnimation clip, boolean holding, float timeSeconds) {
        float[] baseline = holding ? BASELINE_HOLDING_DEG : BASELINE_OTHER_DEG;
        // Returns the shared baseline array itself, so callers must copy before changing it.
        if (clip == null) return baseline;
        float[] sampled = clip.sample(holding, timeSeconds);
        return sampled != null ? sampled : baseline;
    }

    /** Degrees in, radians out, set onto both arms; the angles are mirrored when the left arm holds
     *  the instrument. */
    private static void applyDegrees(float[] holdingDeg, float[] otherDeg, HumanoidModel<?> model,
                                     HumanoidArm holdingArm) {
        float[] holding = toRadians(holdingDeg);
        float[] other = toRadians(otherDeg);
        // With the left arm holding, both arms swap sides and are mirrored.
        if (holdingArm == HumanoidArm.RIGHT) {
            set(model.rightArm, holding);
            set(model.leftArm, other);
        } else {
            set(model.leftArm, mirror(holding));
            set(model.rightArm, mirror(other));
        }
    }

    private static float[] toRadians(float[] degrees) {
        return new float[]{degrees[0] * Mth.DEG_TO_RAD, degrees[1] * Mth.DEG_TO_RAD, degrees[2] * Mth.DEG_TO_RAD};
    }

    /** Flips yRot/zRot so a pose lands on the opposite side of the body. */
    private static float[] mirror(float[] radians) {
        // Pitch reads the same on either side of the body, while yaw and roll flip sign.
        return new float[]{radians[0], -radians[1], -radians[2]};
    }

    private static void set(ModelPart arm, float[] radians) {
        arm.xRot = radians[0];
        arm.yRot = radians[1];
        arm.zRot = radians[2];
    }

    /** Built-in pitch-aware pose for instruments without a designed animation file: the fretting
     *  hand placed by the chord fraction, with the time-decaying strum envelope layered in. */
    private static void fallbackPose(HumanoidModel<?> model, HumanoidArm holdingArm, LivingEntity entity,
                                     InteractionHand hand, ItemStack stack, boolean strumming, GroovyInstrument instrument) {
        // Plays the same role as mirror(): yRot and zRot terms flip when the left arm holds.
        float sign = holdingArm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        ModelPart strumArm = holdingArm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        ModelPart fretArm = holdingArm == HumanoidArm.RIGHT ? model.leftArm : model.rightArm;

        // Decaying, oscillating pluck — strongest on the first frame, fading as the note rings out.
        float pluck = 0f;
        if (strumming) {
            int elapsed = stack.getUseDuration(entity) - entity.getUseItemRemainingTicks();
            // exp(-t/10) is 1 at tick 0, about 0.37 at 10 ticks and about 0.05 at 30, so the pluck
            // is nearly still after 1.5 s.
            float envelope = (float) Math.exp(-elapsed / 10.0);
            // cos(0) is 1, so pluck starts at -1 and then swings at 1.6 rad per tick within the
            // shrinking envelope.
            pluck = -Mth.cos(elapsed * 1.6F) * envelope; // starts at full down-stroke, eases off
        }

        // pluck stays within -1..1, so xRot ranges from -0.85 to 0.15.
        strumArm.xRot = -0.35F + pluck * 0.5F;                     // idle hang → plucking dip
        strumArm.yRot = 0.2F * sign;                               // elbow forward
        strumArm.zRot = 0.12F * sign + pluck * 0.18F * sign;       // roll the wrist as it hits

        // chordFrac places the fretting hand along the neck.
        float chordFrac = chordFraction(instrument, entity);
        // chordFrac 0 gives -0.55, 0.5 gives -1.0 and 1 gives -1.45, before the strum rocking is
        // added.
        fretArm.xRot = Mth.lerp(chordFrac, -0.55F, -1.45F) + pluck * 0.35F; // rock with the strum
        fretArm.yRot = -0.55F * sign;
        fretArm.zRot = 0.05F * sign + pluck * 0.12F * sign;
    }
}
