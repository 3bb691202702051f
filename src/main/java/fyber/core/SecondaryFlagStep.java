package fyber.core;

import q5.h40;

/**
 * Registered as step 3; makes build() append a signature when a token is set.
 */
public final class SecondaryFlagStep implements Step {
  @Override
  public final void apply(AdRequest request, h40 params) {
    ((UrlBuilder)params.c).signRequest = true;
  }
}
