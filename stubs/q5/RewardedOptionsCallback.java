// Stand-in for a Google Mobile Ads binder interface (not served): the rewarded ad's server-side verification callback.
package q5;

public interface RewardedOptionsCallback {
}
