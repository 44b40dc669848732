// Stand-in for the host's DataResult (Mojang DataFixerUpper).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    /**
     * Errors hold no partial result here, unlike DataFixerUpper's.
     */
    public record Error<R>(Supplier<String> messageSupplier) { public String message() { return messageSupplier.get(); } }

    private final R value;
    private final Error<R> error;
    private DataResult(R value, Error<R> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, new Error<>(message)); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    @SuppressWarnings("unchecked")
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return error == null ? success(f.apply(value)) : (DataResult<T>) this; }
    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return error == null ? f.apply(value) : (DataResult<T>) this; }
    public R getOrThrow() { if (error != null) throw new IllegalStateException(error.message()); return value; }
    @Override public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.message() + "']"; }
}
