/*
 * Lazily creates one process-wide Session on first synchronized call; its public strings hold a
 * key and ids.
 */
package app.session;

public final class Session {

    public static Session instance;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
    public String secretKey;
    public String appId;
    public String userId;


}
