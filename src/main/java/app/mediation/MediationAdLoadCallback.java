/*
 * Generic ad-load callback that declares only a failure report carrying an AdError.
 */
package app.mediation;

import app.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
  void onFailure(AdError error);
}
