// Stand-in for a Google Mobile Ads video player internal (not served): a pending player event,
// holding the player it came from.
package q5;

public final class PlayerEventHolder {
    public final Object player;

    public PlayerEventHolder(Object player) {
        this.player = player;
    }
}
