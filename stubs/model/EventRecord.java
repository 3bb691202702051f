// Stand-in for the Firebase Messaging client event (not served): the message an analytics event
// is about.
package model;

public final class EventRecord {
    public final long projectNumber;
    public final String messageId;
    public final String topic;
    public final int ttl;

    public EventRecord(long projectNumber, String messageId, String topic, int ttl) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.topic = topic;
        this.ttl = ttl;
    }
}
