package core;

/**
 * Whether the SDK wall's init succeeded: 0 not yet known, 1 done, 2 failed.
 */
public final class InitState {
    public static InitState instance;
    /**
     * Starts at Java's default 0, read as "not yet known", until updateStatus is called.
     */
    public int status;

    public static synchronized InitState getInstance() {
        if (instance == null) {
            instance = new InitState();
        }
        return instance;
    }

    public final void updateStatus(int status) {
        this.status = status;
    }
}
