// Stand-in for the Firebase app as FirebaseMessaging holds it (Firebase is not on Maven Central):
// data collection is on by default.
package app.firebasecore;

import java.util.function.Supplier;

import app.datacollection.FirebaseSettings;

public class FirebaseAppInstance {
    private final FirebaseSettings settings = new FirebaseSettings();

    public final Supplier<FirebaseSettings> dataCollectionConfig = () -> settings;

    public void ensureActive() {
    }
}
