// Stand-in for the Firebase Analytics measurement worker (not served) that owns an upload batch:
// checkState() asserts it runs on the worker; here it counts the checks.
package app.batch;

public class BatchContext {
    public int checks;

    public void checkState() {
        checks++;
    }
}
