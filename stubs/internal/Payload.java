// Stand-in for a Google Mobile Ads internal (not served): a payload handed to a receiver.
package internal;

public class Payload {
}
