/*
 * A callback that reports whether a task succeeded, its result object, and whether it timed out.
 */
package unnamed;

public interface TaskCallback {
    void onTaskDone(boolean success , Object resultData , boolean timeOut);
}
