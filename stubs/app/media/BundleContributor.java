// Stand-in for a Google Mobile Ads signal interface (not served): adds its figures to an ad request's
// signal bundle.
package app.media;

public interface BundleContributor {
    void contribute(Object bundle);
}
