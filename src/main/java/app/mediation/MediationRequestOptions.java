/*
 * Deprecated read-only view of ad request targeting: keywords, the test flag and the
 * child-directed tag, plus deprecated demographic getters.
 */
package app.mediation;

import java.util.Date;
import java.util.Set;

@Deprecated
public interface MediationRequestOptions {
  @Deprecated
  Date getBirthday();

  @Deprecated
  int getGender();

  Set<String> getKeywords();

  boolean isTesting();

  @Deprecated
  boolean isDesignedForFamilies();

  int getTagForChildDirectedTreatment();
}
