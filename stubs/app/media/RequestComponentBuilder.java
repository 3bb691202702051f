// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package app.media;

public final class RequestComponentBuilder {
    public final AppComponent component;
    public final int kind;

    public RequestComponentBuilder(AppComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }
}
