// Stand-in for Firebase's data collection setting (Firebase is not on Maven Central).
package app.datacollection;

public class FirebaseSettings {
    public boolean dataCollectionEnabled = true;
}
