/*
 * Empty implementation of ImpressionRegistrar.ImpressionCallback, passed to registerImpression and
 * stored by its task.
 */
package veldavex;

public final class ImpressionCallbackAdapter implements ImpressionRegistrar.ImpressionCallback {
    public ImpressionCallbackAdapter() {
    }
}
