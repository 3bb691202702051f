// Stand-in for the offer and video SDK's balance message (the SDK is not served by any registry):
// what it hands to the host's balance listener.
package com.ayetstudios.publishersdk.messages;

public final class SdkUserBalance {
    public final int available;
    public final int spent;
    public final int pending;

    public SdkUserBalance(int available, int spent, int pending) {
        this.available = available;
        this.spent = spent;
        this.pending = pending;
    }
}
