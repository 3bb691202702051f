// Stand-in for a Google Mobile Ads binder interface (not served): the rewarded ad's purchase listener.
package q5;

public interface RewardedAdSkuListener {
}
