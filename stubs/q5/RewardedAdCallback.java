// Stand-in for a Google Mobile Ads binder interface (not served): the rewarded ad's callback.
package q5;

public interface RewardedAdCallback {
}
