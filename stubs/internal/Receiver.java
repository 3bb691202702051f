// Stand-in for a Google Mobile Ads internal (not served): receives a payload.
package internal;

public interface Receiver {
    void receive(Payload payload);
}
