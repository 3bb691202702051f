// Stand-in for the Firebase Messaging client event extension (not served): wraps one client event.
package model;

public final class EventPayload {
    public final EventRecord event;

    public EventPayload(EventRecord event) {
        this.event = event;
    }
}
