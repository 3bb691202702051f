// Stand-in for a Google Mobile Ads binder interface (not served): the creator of mediation adapters.
package q5;

public interface AdapterCreator extends android.os.IInterface {
}
