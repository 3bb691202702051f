/*
 * Callback interface with a single onLoaded notification that takes no arguments.
 */
package app.velmeto;

public interface AdCallback {
    void onLoaded();
}
