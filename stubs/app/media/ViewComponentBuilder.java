// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package app.media;

public final class ViewComponentBuilder {
    public final AppComponent component;

    public ViewComponentBuilder(AppComponent component) {
        this.component = component;
    }
}
