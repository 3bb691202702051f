// Stand-in for a Google Mobile Ads video player internal (not served): a pending player event,
// holding the player (b) it came from.
package q5;

public final class PlayerEventHolder {
    public final Object b;

    public PlayerEventHolder(Object player) {
        this.b = player;
    }
}
