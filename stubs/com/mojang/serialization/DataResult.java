// Stand-in for DataFixerUpper's DataResult (not its code).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    /**
     * An error here carries only its message; DataFixerUpper's errors can also carry a partial
     * result, which map and flatMap would keep.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isError() { return message != null; }

    public Optional<R> result() { return Optional.ofNullable(value); }

    public Optional<Error> error() {
        return message == null ? Optional.empty() : Optional.of(new Error(message.get()));
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return isError() ? error(message) : success(function.apply(value));
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return isError() ? error(message) : function.apply(value);
    }

    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(message.get());
        }
        return value;
    }

    public record Error(String message) {
    }
}
