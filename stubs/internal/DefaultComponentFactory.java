// Stand-in for a Google Mobile Ads internal (not served): makes a plain component.
package internal;

public final class DefaultComponentFactory implements ComponentFactory {
    @Override
    public Component create() {
        return new Component();
    }
}
