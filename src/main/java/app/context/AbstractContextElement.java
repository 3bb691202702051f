/*
 * Base for a context element that is also its own one-entry context. It stores a single key and
 * hands fold, get and minusKey to the shared ElementOps helpers, so a subclass only has to supply
 * its key. Adding another context goes through ContextPlus, which folds the added context onto
 * this element.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.ContextElement {
    private final CoroutineContext.ContextKey<?> key;

    public AbstractContextElement(CoroutineContext.ContextKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.ContextElement, ? extends R> operation) {
        return CoroutineContext.ContextElement.ElementOps.foldOf(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.ContextElement> E get(CoroutineContext.ContextKey<E> contextKey) {
        // Gives back this element, cast to E, only when its key equals contextKey, and null for
        // any other key.
        return CoroutineContext.ContextElement.ElementOps.getOf(this, contextKey);
    }

    @Override
    public CoroutineContext.ContextKey<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey<?> contextKey) {
        // Removing this element's own key leaves nothing, so the result is EmptyContext; any other
        // key leaves this element unchanged.
        return CoroutineContext.ContextElement.ElementOps.minusKeyOf(this, contextKey);
    }

    public CoroutineContext plus(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        return CoroutineContext.ContextPlus.plus(this, coroutineContext);
    }
}
