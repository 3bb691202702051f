// Stand-in for a Google Play services measurement internal (not served): an update's name (b), origin
// (d) and value (e), and the holder (Queue) of the target it goes to (a).
package r7;

public final class PendingUpdate {
    public String b;
    public Object d;
    public Object e;

    public static final class Queue {
        public final UpdateTarget a;

        public Queue(UpdateTarget target) {
            this.a = target;
        }
    }
}
