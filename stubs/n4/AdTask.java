// Stand-in for a Google Mobile Ads internal (not served): a unit of ad work with its context, name
// and arguments, and the Runnable that runs it on an executor.
package n4;

public final class AdTask {
    public Object context;
    public String name;
    public Object args;
    public int runs;

    public static final class Runner implements Runnable {
        public final AdTask task;

        public Runner(AdTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.runs++;
        }
    }
}
