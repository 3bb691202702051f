// Stand-in for a Firebase Analytics measurement internal (not served): the service connection's queue
// of pending runnables that wait for the service; checkOnWorkerThread() checks the thread, connect()
// connects.
package app.batch;

import java.util.ArrayList;

public class ServiceQueue {
    public ArrayList<Runnable> pending;
    public int connects;

    public void checkOnWorkerThread() {
    }

    public ServiceQueue worker() {
        return this;
    }

    public void connect() {
        connects++;
    }
}
