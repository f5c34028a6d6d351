// Stand-in for DataFixerUpper's MapCodec, over Gson's JsonObject (not its code).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Decodes from and encodes into a Gson JsonObject, adding to the object it is given, where
 * DataFixerUpper's MapCodec works through DynamicOps and a RecordBuilder.
 */
public interface MapCodec<A> {
    DataResult<A> decode(JsonObject input);

    DataResult<JsonObject> encode(A value, JsonObject out);

    static <A> MapCodec<A> of(BiFunction<A, JsonObject, DataResult<JsonObject>> encoder,
                              Function<JsonObject, DataResult<A>> decoder) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject input) { return decoder.apply(input); }

            public DataResult<JsonObject> encode(A value, JsonObject out) { return encoder.apply(value, out); }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(value -> encode(value, new JsonObject()).map(JsonElement.class::cast),
                in -> in.isJsonObject() ? decode(in.getAsJsonObject()) : DataResult.error(() -> "Not a map: " + in));
    }
}
