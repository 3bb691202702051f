// Stand-in for Firebase Cloud Messaging's topics subscriber (not on Maven Central): there are no
// pending topic operations to sync.
package app.topics;

public class TaskResult {
    public void start() {
    }
}
