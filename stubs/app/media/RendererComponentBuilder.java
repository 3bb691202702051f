// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package app.media;

public final class RendererComponentBuilder {
    public final AppComponent component;

    public RendererComponentBuilder(AppComponent component) {
        this.component = component;
    }
}
