/*
 * A single callback with no arguments, used to signal that some work has completed.
 */
package app.listeners;

public interface CompletionListener {
    public abstract void onComplete();
}
