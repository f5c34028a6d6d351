// Stand-in for Minecraft's SoundEvent (not its code).
package net.minecraft.sounds;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvent {
    /**
     * A sound is read and written as a bare id string. Minecraft's direct codec is an object with
     * a sound_id field and an optional range, so a fixed range is lost here.
     */
    public static final Codec<SoundEvent> DIRECT_CODEC =
            ResourceLocation.CODEC.xmap(SoundEvent::createVariableRangeEvent, SoundEvent::getLocation);
    public static final Codec<Holder<SoundEvent>> CODEC = RegistryFileCodec.create(Registries.SOUND_EVENT, DIRECT_CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<SoundEvent>> STREAM_CODEC = ByteBufCodecs.holder(
            Registries.SOUND_EVENT, ByteBufCodecs.STRING_UTF8.map(id -> createVariableRangeEvent(ResourceLocation.parse(id)),
                    sound -> sound.getLocation().toString()));
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location); }

    public ResourceLocation getLocation() { return location; }

    @Override
    public String toString() { return location.toString(); }
}
