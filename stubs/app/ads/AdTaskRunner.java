// Stand-in for a Google Mobile Ads task (not served): run() runs it.
package app.ads;

public interface AdTaskRunner {
    void run();
}
