package app.history;

public abstract class GameItem {
    public final int id;
    public final String label;

    public GameItem(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Subclasses supply the action. id and label are fixed at construction.
     */
    public abstract void execute();
}
