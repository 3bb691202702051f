// Stand-in for a Google Play services measurement internal (not served): an update's name, origin and
// value, and the holder (Queue) of the target it goes to.
package r7;

public final class PendingUpdate {
    public String name;
    public Object origin;
    public Object value;

    public static final class Queue {
        public final UpdateTarget target;

        public Queue(UpdateTarget target) {
            this.target = target;
        }
    }
}
