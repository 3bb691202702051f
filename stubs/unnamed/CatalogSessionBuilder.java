// Stand-in for a child component builder of the Google Mobile Ads Dagger graph (not served): holds
// the root component it reaches the shared bindings through.
package unnamed;

import app.media.AppComponent;

public final class CatalogSessionBuilder {
    public final AppComponent component;

    public CatalogSessionBuilder(AppComponent component) {
        this.component = component;
    }
}
