// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package app.media;

public final class DetailComponentBuilder {
    public final AppComponent component;
    public final DetailConfig config;

    public DetailComponentBuilder(AppComponent component, DetailConfig config) {
        this.component = component;
        this.config = config;
    }
}
