// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package app.media;

public final class LoaderComponentBuilder {
    public final AppComponent component;

    public LoaderComponentBuilder(AppComponent component) {
        this.component = component;
    }
}
