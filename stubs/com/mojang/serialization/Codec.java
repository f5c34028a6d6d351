// Stand-in for DataFixerUpper's Codec, over Gson's JsonElement (not its code).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Codecs here read and write Gson JSON directly, where DataFixerUpper's take a DynamicOps so that
 * one codec works over any format.
 */
public interface Codec<A> {
    Codec<Integer> INT = number(JsonElement::getAsInt);
    Codec<Long> LONG = number(JsonElement::getAsLong);
    Codec<Float> FLOAT = number(JsonElement::getAsFloat);
    Codec<String> STRING = of(value -> DataResult.success(new JsonPrimitive(value)),
            in -> in.isJsonPrimitive() && in.getAsJsonPrimitive().isString()
                    ? DataResult.success(in.getAsString()) : DataResult.error(() -> "Not a string: " + in));

    DataResult<A> parse(JsonElement input);

    DataResult<JsonElement> encodeStart(A value);

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> encoder, Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            public DataResult<A> parse(JsonElement input) { return decoder.apply(input); }

            public DataResult<JsonElement> encodeStart(A value) { return encoder.apply(value); }
        };
    }

    private static <N extends Number> Codec<N> number(Function<JsonElement, N> read) {
        return of(value -> DataResult.success(new JsonPrimitive(value)),
                in -> in.isJsonPrimitive() && in.getAsJsonPrimitive().isNumber()
                        ? DataResult.success(read.apply(in)) : DataResult.error(() -> "Not a number: " + in));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(value -> encodeStart(from.apply(value)), in -> parse(in).map(to));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return of(value -> check.apply(value).flatMap(this::encodeStart), in -> parse(in).flatMap(check));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            for (A element : list) {
                DataResult<JsonElement> encoded = encodeStart(element);
                if (encoded.isError()) return encoded;
                out.add(encoded.getOrThrow());
            }
            return DataResult.success(out);
        }, in -> {
            if (!in.isJsonArray()) return DataResult.error(() -> "Not a list: " + in);
            List<A> out = new ArrayList<>();
            for (JsonElement element : in.getAsJsonArray()) {
                DataResult<A> decoded = parse(element);
                if (decoded.isError()) return decoded.map(List::of);
                out.add(decoded.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, out) -> encodeStart(value).map(json -> {
            out.add(name, json);
            return out;
        }), in -> in.has(name) ? parse(in.get(name)) : DataResult.error(() -> "No key " + name + " in " + in));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, out) -> value.isEmpty() ? DataResult.success(out)
                : fieldOf(name).encode(value.get(), out),
                in -> in.has(name) ? parse(in.get(name)).map(Optional::of) : DataResult.success(Optional.empty()));
    }
}
