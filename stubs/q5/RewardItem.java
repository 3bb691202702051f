// Stand-in for a Google Mobile Ads binder interface (not served): the rewarded ad's reward item.
package q5;

public interface RewardItem {
}
