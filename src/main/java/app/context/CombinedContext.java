/*
 * Forms a chain of context elements, with each node holding one element and the rest of the
 * context. get, fold and minusKey each deal with this node's element and recurse into rest. The
 * result is a lookup from front to back, a fold from back to front, and a removal that rebuilds
 * only the nodes it has to.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One element in front of the rest of a context. Lookups try the element first; folding visits
 * the rest first and the element last.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext.ContextElement element;
    public final CoroutineContext rest;

    public CombinedContext(CoroutineContext.ContextElement element, CoroutineContext rest) {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(rest, "rest");
        this.element = element;
        this.rest = rest;
    }

    @Override
    public final <E extends CoroutineContext.ContextElement> E get(CoroutineContext.ContextKey<E> contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "key");
        // The element is checked before rest, so when keys repeat, the front-most element wins.
        E found = this.element.get(contextKey);
        return found != null ? found : this.rest.get(contextKey);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.ContextElement, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // For the chain (A, (B, C)), rest is folded first: initial, then C, then B, and A last.
        return operation.invoke(this.rest.fold(initial, operation), this.element);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.ContextKey<?> contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "key");
        // When this node matches, the search stops and rest is returned unchanged.
        if (this.element.get(contextKey) != null) {
            return this.rest;
        }
        CoroutineContext newRest = this.rest.minusKey(contextKey);
        // The same instance means the key was not found further back, so this node is reused
        // rather than rebuilt.
        if (newRest == this.rest) {
            return this;
        }
        // When rest shrinks to empty, the bare element is returned instead of a node wrapping
        // EmptyContext.
        return newRest == EmptyContext.INSTANCE ? this.element : new CombinedContext(this.element, newRest);
    }
}
