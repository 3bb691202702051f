/*
 * Keyed collection of context elements, in which every element is also a one-entry context. get
 * finds an element by its key, fold visits each entry and minusKey drops one key. ElementOps
 * supplies the one-entry behaviour that element classes delegate to. ContextPlus merges two
 * contexts by folding the added one onto the receiver with PlusAccumulator.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    public static interface ContextKey<E extends ContextElement> {
    }

    public static interface ContextElement extends CoroutineContext {

        public static final class ElementOps {
            public ElementOps() {
            }

            public static <R> R foldOf(ContextElement element, R initial, Function2<? super R, ? super ContextElement, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                // A single element is one entry, so the fold is a single call of operation.
                return operation.invoke(initial, element);
            }

            public static <E extends ContextElement> E getOf(ContextElement element, ContextKey<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are matched with equals, so a key class without its own equals matches only
                // the same instance.
                return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
            }

            public static CoroutineContext minusKeyOf(ContextElement element, ContextKey<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
            }
        }

        @Override
        <E extends ContextElement> E get(ContextKey<E> key);

        ContextKey<?> getKey();
    }

    public static final class ContextPlus {
        public static CoroutineContext plus(CoroutineContext context, CoroutineContext added) {
            Intrinsics.checkNotNullParameter(added, "context");
            // Adding EmptyContext returns the receiver unchanged. Otherwise each added element is
            // folded in, with context as the starting accumulator, so an added element replaces a
            // receiver entry that has the same key.
            return added != EmptyContext.INSTANCE ? (CoroutineContext) added.fold(context, PlusAccumulator.INSTANCE) : context;
        }
    }

    <R> R fold(R initial, Function2<? super R, ? super ContextElement, ? extends R> operation);

    <E extends ContextElement> E get(ContextKey<E> key);

    CoroutineContext minusKey(ContextKey<?> key);

}
