/*
 * A client-side arm pose clip read from a JSON layout of bones with rotation keyframes. parseClip
 * takes right_arm as the holding arm and left_arm as the other arm, sorts each track by time and
 * works out the clip length. sample then wraps or clamps a time in seconds into that length and
 * blends the two keyframes around it, returning x, y and z rotation in degrees. It returns null
 * when the chosen track is empty.
 */
package net.lorbenix.groovy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.util.GsonHelper;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
record InstrumentPoseAnimation(boolean loop, float length, List<Keyframe> holdingArm, List<Keyframe> otherArm) {
    record Keyframe(float time, float xDeg, float yDeg, float zDeg) {
    }

    float[] sample(boolean holding, float timeSeconds) {
        List<Keyframe> track = holding ? this.holdingArm : this.otherArm;
        if (track.isEmpty()) {
            return null;
        }
        // With length 2 and time 5.5, a looping clip samples at 1.5 and a non-looping one at 2; a
        // length of 0 or less uses the raw time.
        float t = this.length <= 0.0F ? timeSeconds : (this.loop ? Mth.positiveModulo(timeSeconds, this.length) : Mth.clamp(timeSeconds, 0.0F, this.length));

        Keyframe first = track.get(0);
        // A single keyframe, or a time before the first keyframe, holds the first pose.
        if (track.size() == 1 || t <= first.time()) {
            return new float[]{first.xDeg(), first.yDeg(), first.zDeg()};
        }
        Keyframe last = track.get(track.size() - 1);
        if (t >= last.time()) {
            return new float[]{last.xDeg(), last.yDeg(), last.zDeg()};
        }
        for (int i = 1; i < track.size(); i++) {
            Keyframe b = track.get(i);
            if (t <= b.time()) {
                Keyframe a = track.get(i - 1);
                // With keyframe a at 0s and 0 degrees, b at 1s and 90 degrees, and t 0.25, f is
                // 0.25 and the result is 22.5 degrees.
                float f = (t - a.time()) / (b.time() - a.time());
                return new float[]{Mth.lerp(f, a.xDeg(), b.xDeg()), Mth.lerp(f, a.yDeg(), b.yDeg()), Mth.lerp(f, a.zDeg(), b.zDeg())};
            }
        }
        return new float[]{last.xDeg(), last.yDeg(), last.zDeg()};
    }

    static InstrumentPoseAnimation parseClip(JsonObject clip) {
        boolean loop = GsonHelper.getAsBoolean(clip, "loop", false);
        JsonObject bones = GsonHelper.getAsJsonObject(clip, "bones", new JsonObject());
        List<Keyframe> holdingArm = parseBone(bones, "right_arm");
        List<Keyframe> otherArm = parseBone(bones, "left_arm");
        // When both tracks are empty this is 0, which sample treats as an unwrapped time.
        float maxKeyframeTime = Math.max(lastTime(holdingArm), lastTime(otherArm));
        // Prefer the authored `animation_length`; otherwise fall back to the last keyframe time.
        float length = clip.has("animation_length") ? GsonHelper.getAsFloat(clip, "animation_length") : maxKeyframeTime;
        return new InstrumentPoseAnimation(loop, length, holdingArm, otherArm);
    }

    private static float lastTime(List<Keyframe> track) {
        return track.isEmpty() ? 0.0F : track.get(track.size() - 1).time();
    }

    private static List<Keyframe> parseBone(JsonObject bones, String boneName) {
        JsonObject bone = null;
        for (Map.Entry<String, JsonElement> entry : bones.entrySet()) {
            // Bone keys match after lowercasing and turning spaces into underscores, so "Right
            // Arm" matches; the first match wins, and a value that is not an object makes Gson
            // throw.
            if (normalize(entry.getKey()).equals(boneName)) {
                bone = entry.getValue().getAsJsonObject();
                break;
            }
        }
        if (bone == null || !bone.has("rotation")) {
            return List.of();
        }
        JsonElement rotation = bone.get("rotation");
        List<Keyframe> keyframes = new ArrayList<>();
        // In object form each key is a time in seconds, and keys that do not parse as numbers are
        // skipped.
        if (rotation.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : rotation.getAsJsonObject().entrySet()) {
                float time;
                try {
                    time = Float.parseFloat(entry.getKey());
                } catch (NumberFormatException ignored) {
                    continue;
                }
                float[] xyz = parseVec3(entry.getValue());
                if (xyz != null) {
                    keyframes.add(new Keyframe(time, xyz[0], xyz[1], xyz[2]));
                }
            }
        } else {
            // A bare rotation value becomes a still pose at time 0.
            float[] xyz = parseVec3(rotation);
            if (xyz != null) {
                keyframes.add(new Keyframe(0.0F, xyz[0], xyz[1], xyz[2]));
            }
        }
        // sample's search relies on ascending times, so entries are sorted whatever their JSON
        // order.
        keyframes.sort(Comparator.comparing(Keyframe::time));
        return List.copyOf(keyframes);
    }

    private static String normalize(String boneKey) {
        return boneKey.toLowerCase(Locale.ROOT).replace(" ", "_");
    }

    private static float[] parseVec3(JsonElement value) {
        if (value.isJsonObject()) {
            JsonObject obj = value.getAsJsonObject();
            // A post value wins over pre; with neither present, the keyframe is dropped.
            JsonElement resolved = obj.has("post") ? obj.get("post") : obj.get("pre");
            return resolved == null ? null : parseVec3(resolved);
        }
        // A single number applies to all three axes.
        if (value.isJsonPrimitive()) {
            float n = value.getAsFloat();
            return new float[]{n, n, n};
        }
        JsonArray array = value.getAsJsonArray();
        if (array.size() == 1) {
            float n = array.get(0).getAsFloat();
            return new float[]{n, n, n};
        }
        // Only the first three elements are used; a two-element array gives null and the keyframe
        // is dropped.
        if (array.size() >= 3) {
            return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()};
        }
        return null;
    }
}
