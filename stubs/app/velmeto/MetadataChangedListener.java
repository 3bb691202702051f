// Stand-in for a Google Mobile Ads binder interface (not served): the ad metadata listener.
package app.velmeto;

public interface MetadataChangedListener {
}
