// Stand-in for a Firebase Analytics measurement internal (not served): the service connection's queue
// of runnables (p) that wait for the service; a() and y().a() check the thread, o() connects.
package app.batch;

import java.util.ArrayList;

public class ServiceQueue {
    public ArrayList<Runnable> p;
    public int connects;

    public void a() {
    }

    public ServiceQueue y() {
        return this;
    }

    public void o() {
        connects++;
    }
}
