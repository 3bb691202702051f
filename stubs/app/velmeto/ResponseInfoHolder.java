// Stand-in for a Google Mobile Ads binder interface (not served): the ad response info.
package app.velmeto;

public interface ResponseInfoHolder {
}
