// Stand-in for a Google Mobile Ads internal (not served): makes a component.
package internal;

public interface ComponentFactory {
    Component create();
}
