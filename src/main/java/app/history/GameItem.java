package app.history;

public abstract class GameItem {
    public final int iconRes;
    public final String label;

    public GameItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    /**
     * Subclasses supply the action. iconRes and label are fixed at construction.
     */
    public abstract void execute();
}
