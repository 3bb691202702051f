// Stand-in for a Google Mobile Ads countdown (not served): its lock, the count remaining, whether it was
// cancelled, the error stored when it counts below zero; complete() runs when the count reaches zero.
package app.media;

public class CountdownTask {
    public final Object lock = new Object();
    public int remaining;
    public boolean cancelled;
    public IllegalStateException error;
    public int completions;

    public CountdownTask(int count) {
        this.remaining = count;
    }

    public void complete() {
        completions++;
    }
}
