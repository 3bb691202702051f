/*
 * Context element that wraps continuations for dispatch and releases them afterwards.
 */
package app.context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.internal.DispatchedContinuation;

public interface ContinuationInterceptor extends CoroutineContext.ContextElement {
    void releaseInterceptedContinuation(Continuation<?> continuation);

    DispatchedContinuation<?> interceptContinuation(ContinuationImpl delegate);

    final class Key implements CoroutineContext.ContextKey<ContinuationInterceptor> {
        /**
         * PlusAccumulator uses this singleton to find the interceptor and to move it when contexts
         * are combined.
         */
        public static final ContinuationInterceptor.Key INSTANCE = new ContinuationInterceptor.Key();
    }
}
