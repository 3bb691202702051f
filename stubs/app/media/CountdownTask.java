// Stand-in for a Google Mobile Ads countdown (not served): a is its lock, k the count left, l whether it
// was cancelled, m the error stored when it counts below zero; a() runs when the count reaches zero.
package app.media;

public class CountdownTask {
    public final Object a = new Object();
    public int k;
    public boolean l;
    public IllegalStateException m;
    public int completions;

    public CountdownTask(int count) {
        this.k = count;
    }

    public void a() {
        completions++;
    }
}
