package fyber.core;

import ads.AdBase;

/**
 * The reporter of the install report, keyed by the app id the report is for.
 */
public final class InstallReporter extends AdBase {
	
  /**
   * key is the app id the install report is for. OfferWallActivity passes credentials.appId.
   */
  public InstallReporter(String key) {
    super(key);
  }
}
