/*
 * Context with no elements, shared as one singleton. Lookups return null, fold returns the initial
 * value untouched, and removing any key returns the same instance. ContextPlus and PlusAccumulator
 * test for emptiness by comparing against INSTANCE by reference.
 */
package app.context;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final <E extends CoroutineContext.ContextElement> E get(CoroutineContext.ContextKey<E> contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "key");
        return null;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.ContextElement, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.ContextKey<?> contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        // A constant hash, so every EmptyContext instance hashes the same.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
