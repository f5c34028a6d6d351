// Stand-in for DataFixerUpper's RecordCodecBuilder (not its code).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    private DataResult<JsonObject> encodeFrom(O value, JsonObject out) {
        return field.encode(getter.apply(value), out);
    }

    @SuppressWarnings("unchecked")
    private static <O> RecordCodecBuilder<O, O> record(Function<Object[], O> make, RecordCodecBuilder<O, ?>... fields) {
        MapCodec<O> codec = MapCodec.of((value, out) -> {
            for (RecordCodecBuilder<O, ?> f : fields) {
                DataResult<JsonObject> encoded = f.encodeFrom(value, out);
                if (encoded.isError()) return encoded;
            }
            return DataResult.success(out);
        }, in -> {
            Object[] values = new Object[fields.length];
            List<String> errors = new ArrayList<>();
            for (int i = 0; i < fields.length; i++) {
                DataResult<?> decoded = fields[i].field.decode(in);
                decoded.error().ifPresent(e -> errors.add(e.message()));
                values[i] = decoded.result().orElse(null);
            }
            return errors.isEmpty() ? DataResult.success(make.apply(values))
                    : DataResult.error(() -> String.join("; ", errors));
        });
        return new RecordCodecBuilder<>(codec, Function.identity());
    }

    /**
     * Only groups of one to three fields exist here; DataFixerUpper's Instance goes up to sixteen.
     */
    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    @SuppressWarnings("unchecked")
    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        /**
         * The instance argument is ignored here, while DataFixerUpper maps the field through it.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> make) {
            return record(v -> make.apply((A) v[0]), a);
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> make) {
            return record(v -> make.apply((A) v[0], (B) v[1]), a, b);
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> make) {
            return record(v -> make.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
        }
    }
}
