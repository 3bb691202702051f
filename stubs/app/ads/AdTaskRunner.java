// Stand-in for a Google Mobile Ads task (not served): a() runs it.
package app.ads;

public interface AdTaskRunner {
    void a();
}
