// Stand-in for a Google Mobile Ads internal (not served): a component that a factory makes.
package internal;

public class Component {
}
