/*
 * Key for a subtype E of a base element type B. It keeps a cast function that narrows a general
 * element to E, and it records the outermost base key.
 */
package app.context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey<B extends CoroutineContext.ContextElement, E extends B> implements CoroutineContext.ContextKey<E> {
    public final Function1<CoroutineContext.ContextElement, E> safeCast;
    public final CoroutineContext.ContextKey<?> rootKey;

    public AbstractContextKey(CoroutineContext.ContextKey<B> baseKey, Function1<? super CoroutineContext.ContextElement, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.ContextElement, E>) safeCast;
        // Chains of keys collapse to one root: key C built on key B, where B was built on key A,
        // stores A as its rootKey, not B.
        this.rootKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).rootKey : baseKey;
    }

    public final E cast(CoroutineContext.ContextElement contextElement) {
        Intrinsics.checkNotNullParameter(contextElement, "element");
        return (E) this.safeCast.invoke(contextElement);
    }
}
