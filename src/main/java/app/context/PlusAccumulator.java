/*
 * Fold step that ContextPlus uses to add one element to an accumulated context, keeping any
 * ContinuationInterceptor at the outermost position of the result.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlusAccumulator extends Lambda implements Function2 {
    public static final PlusAccumulator INSTANCE = new PlusAccumulator();

    public PlusAccumulator() {
        super(2);
    }

    // Folds one element into the accumulated context, re-adding any interceptor separately.
    @Override
    public final Object invoke(Object accumulated, Object added) {
        CoroutineContext acc = (CoroutineContext) accumulated;
        CoroutineContext.ContextElement element = (CoroutineContext.ContextElement) added;
        CoroutineContext result = element;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(result, "element");
        // Dropping the element's key first means a new element replaces an old one with the same
        // key rather than appearing twice.
        CoroutineContext remaining = acc.minusKey(element.getKey());
        EmptyContext empty = EmptyContext.INSTANCE;
        // When nothing else is left, the element alone is the result.
        if (remaining != empty) {
            ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key.INSTANCE;
            ContinuationInterceptor interceptor = remaining.get(interceptorKey);
            if (interceptor == null) {
                result = new CombinedContext(element, remaining);
            } else {
                CoroutineContext rest = remaining.minusKey(interceptorKey);
                if (rest == empty) {
                    // Only the interceptor was left, so it directly wraps the new element.
                    result = new CombinedContext(interceptor, result);
                } else {
                    result = new CombinedContext(interceptor, new CombinedContext(element, rest));
                }
            }
        }
        return result;
    }
}
