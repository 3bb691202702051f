// Stand-in for a Google Mobile Ads binder interface (not served): the paid event listener.
package app.velmeto;

public interface PaidEventListener {
}
