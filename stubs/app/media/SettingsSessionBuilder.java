// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package app.media;

public final class SettingsSessionBuilder {
    public final AppComponent component;

    public SettingsSessionBuilder(AppComponent component) {
        this.component = component;
    }
}
