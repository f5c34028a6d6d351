// Stand-in for Minecraft's ByteBufCodecs (not its code).
package net.minecraft.network.codec;

import java.util.Collection;
import java.util.Optional;
import java.util.function.IntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Long> VAR_LONG =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarLong, RegistryFriendlyByteBuf::readVarLong);
    /**
     * A negative int takes ten bytes here, after sign extension, whereas the game's VarInt uses
     * five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            VAR_LONG.map(Long::intValue, Integer::longValue);
    /**
     * Floats travel as a VarInt of their bits, not the game's fixed four bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Float> FLOAT =
            VAR_INT.map(Float::intBitsToFloat, Float::floatToIntBits);
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 =
            StreamCodec.of(RegistryFriendlyByteBuf::writeUtf, RegistryFriendlyByteBuf::readUtf);

    private ByteBufCodecs() { }

    public static <B extends RegistryFriendlyByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeByte(value.isPresent() ? 1 : 0);
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readByte() != 0 ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    public static <B extends RegistryFriendlyByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, values) -> {
            buf.writeVarLong(values.size());
            values.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int size = (int) buf.readVarLong();
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) {
                values.add(codec.decode(buf));
            }
            return values;
        });
    }

    /**
     * Writes a flag and the key text instead of the game's numeric registry id.
     */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holder(
            ResourceKey<? extends Registry<T>> registryKey, StreamCodec<? super RegistryFriendlyByteBuf, T> direct) {
        return StreamCodec.of((buf, holder) -> {
            buf.writeByte(holder.unwrapKey().isPresent() ? 1 : 0);
            holder.unwrapKey().ifPresentOrElse(key -> buf.writeUtf(key.location().toString()),
                    () -> direct.encode(buf, holder.value()));
        }, buf -> buf.readByte() != 0
                ? RegistryFileCodec.lookup(registryKey, ResourceLocation.parse(buf.readUtf())).getOrThrow()
                : Holder.direct(direct.decode(buf)));
    }
}
